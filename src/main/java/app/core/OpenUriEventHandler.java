package app.core;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.i;
import com.taobao.android.trade.event.j;

public class OpenUriEventHandler implements j {
    private Context context;
    public OpenUriEventHandler(Context context){
        this.context = context;
    }
    @Override
    public i handleEvent(Event event) {
        return openUri((OpenUrlEvent) event);
    }

    public i openUri(OpenUrlEvent event) {
        // The handler returns i.SUCCESS whatever Nav does with the URI. A null param becomes the
        // URI "null".
        Nav.from(context).toUri(String.valueOf(event.getParam()));
        return i.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
