/*
 * Passes the event's param, as a string, to Nav, which navigates from the stored context.
 * handleEvent casts the event to OpenUrlEvent and hands it to openUri, which returns once Nav has
 * been called.
 */
package app.core;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

public class OpenUriEventHandler implements Subscriber2 {
    private Context context;
    public OpenUriEventHandler(Context context){
        this.context = context;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return openUri((OpenUrlEvent) event);
    }

    public EventResult openUri(OpenUrlEvent event) {
        // The handler returns EventResult.SUCCESS whatever Nav does with the URI. A null param becomes the
        // URI "null".
        Nav.from(context).toUri(String.valueOf(event.getParam()));
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
