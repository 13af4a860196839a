/*
 * Copies the event's param to the system clipboard as plain text and confirms with a "copied"
 * toast. handleEvent casts the event to CopyEvent and calls copyText, which does all of its work
 * synchronously and returns SUCCESS after the toast is shown.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.view.CustomToast;

public class CopyTextEventHandler implements Subscriber2 {
    private Context context;
    public CopyTextEventHandler(Context context){
        this.context = context;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return copyText((CopyEvent) event);
    }

    public EventResult copyText(CopyEvent event) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("label", String.valueOf(event.getParam()));
        clipboard.setPrimaryClip(clip);
        CustomToast.makeText(context, "已复制").show();
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

}
