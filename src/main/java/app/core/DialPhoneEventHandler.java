/*
 * Opens the phone dialer prefilled with the event's number; it does not place the call.
 * handleEvent casts the event to DialEvent. A null phone gives the bare URI "tel:", which opens
 * the dialer with no number.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

public class DialPhoneEventHandler implements Subscriber2 {
    private Context context;
    public DialPhoneEventHandler(Context context){
        this.context = context;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return dialPhone((DialEvent) event);
    }

    public EventResult dialPhone(DialEvent event) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (event.phone == null ? "" : event.phone)));
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and the stored
        // context may be of any kind.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
