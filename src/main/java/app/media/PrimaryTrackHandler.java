/*
 * Accepts user-track events without recording anything: it reports success when the event carries
 * a context and failure otherwise.
 */
package app.media;

import com.alibaba.android.cart.kit.track.BaseTrackEventHandler;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;

public class PrimaryTrackHandler extends BaseTrackEventHandler {

    @Override
    public EventResult processEvent(UserTrackEvent event) {
        if (event.getContext() != null) {
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Events are processed on the posting thread.
        return ThreadMode.CurrentThread;
    }
}
