/*
 * Passes an OpenUrlParam event's payload, taken as a URL string, to the Nav router from the held
 * context.
 */
package app.media;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

public class NavigateHandler implements Subscriber2 {

    private Context context;

    public NavigateHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handleNavigate((OpenUrlParam) event);
    }

    public EventResult handleNavigate(OpenUrlParam param) {
        // A null payload becomes the text "null" through String.valueOf, and SUCCESS is returned
        // without checking the navigation outcome.
        Nav.from(context).toUri(String.valueOf(param.getParam()));
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
