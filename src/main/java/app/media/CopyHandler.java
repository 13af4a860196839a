/*
 * Copies the event's payload, as text, to the system clipboard and confirms this with a toast.
 */
package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.view.HomeToast;

public class CopyHandler implements Subscriber2 {

    private Context context;

    public CopyHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handleCopy((CopyParam) event);
    }

    public EventResult handleCopy(CopyParam param) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf copies a null payload as the text "null", and setPrimaryClip replaces
        // whatever clip was held before.
        cm.setPrimaryClip(ClipData.newPlainText("label", String.valueOf(param.getParam())));
        HomeToast.makeText(context, "已复制").show();
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Main-thread dispatch lets the toast be shown directly from this handler.
        return ThreadMode.MainThread;
    }
}
