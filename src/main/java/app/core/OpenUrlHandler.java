/*
 * Main-thread subscriber that opens the URL carried in a StringEvent through ServiceLocator's
 * network service, using the Context given at construction.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.EventResult2;
import com.taobao.android.bifrost.event.EventSubscriber;
import com.taobao.android.bifrost.event.StringEvent;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.protocal.ServiceLocator;

public class OpenUrlHandler implements EventSubscriber<StringEvent> {

    public Context context;

    public OpenUrlHandler(Context context) {
        this.context = context;
    }

    @Override
    public EventResult2 handle(StringEvent message) {

        // A null or empty message yields FAILURE and opens nothing; any other string is passed on
        // unchanged and yields SUCCESS once openUrl returns.
        if (TextUtils.isEmpty(message.message)) {
            return EventResult.FAILURE;
        } else {
            ServiceLocator.getNetworkService().openUrl(context, message.message);
            return EventResult.SUCCESS;
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
