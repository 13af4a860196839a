/*
 * Opens the phone dialer prefilled with the number carried by a DialParam event.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

public class DialHandler implements Subscriber2 {

    private Context context;

    public DialHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handleDial((DialParam) event);
    }

    public EventResult handleDial(DialParam param) {
        // A null phone opens the dialer empty. ACTION_DIAL only opens the dialer and places no
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (param.phone == null ? "" : param.phone)));
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, such as an
        // application context, or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle ACTION_DIAL, startActivity throws ActivityNotFoundException, which
        // this method does not catch.
        context.startActivity(intent);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
