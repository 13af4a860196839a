/*
 * Tracking event handler that reports SUCCESS for any event with a non-null context and FAILURE
 * otherwise. It does no other work and runs on the calling thread.
 */
package app.core;

import com.taobao.android.trade.event.ThreadMode;

public class ResultTrackHandler extends com.alibaba.android.cart.kit.track.BaseTrackEventHandler {

    @Override
    public com.taobao.android.trade.event.EventResult processEvent(com.alibaba.android.cart.kit.track.UserTrackEvent event) {
        return event.getContext() != null ? com.taobao.android.trade.event.EventResult.SUCCESS : com.taobao.android.trade.event.EventResult.FAILURE;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.CurrentThread;
    }

}
