package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.Subscriber2;
import com.taobao.android.bifrost.event.NamedEvent;

/**
 * Opens the URL carried in a named event's data, using the registered navigator and the context
 * given at construction, on the main thread.
 */
public class OpenUrlHandler implements Subscriber2<NamedEvent> {

    public Context context;

    public OpenUrlHandler(Context context){
        this.context = context;
    }

    @Override
    public EventResult handle(NamedEvent namedEvent) {
        // Null or empty data is reported as FAILURE and opens nothing.
        if(TextUtils.isEmpty(namedEvent.data)){
            return EventResult.FAILURE;
        }
        // Relies on a navigator being registered before such events arrive.
        Services2.getNavigator().openPage(context,namedEvent.data);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
