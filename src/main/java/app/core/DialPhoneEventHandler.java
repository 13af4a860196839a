package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.i;
import com.taobao.android.trade.event.j;

public class DialPhoneEventHandler implements j {
    private Context context;
    public DialPhoneEventHandler(Context context){
        this.context = context;
    }
    @Override
    public i handleEvent(Event event) {
        return dialPhone((DialEvent) event);
    }

    public i dialPhone(DialEvent event) {
        // ACTION_DIAL only opens the dialer with the number filled in, e.g. phone "12345" gives
        // "tel:12345"; no call is placed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + event.phone));
        // Starting an activity from a context that is not an Activity throws without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return i.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
