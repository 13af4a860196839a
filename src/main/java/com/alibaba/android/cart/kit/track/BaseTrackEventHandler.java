/*
 * Base subscriber for cart tracking events. It asks the event bus for background-thread delivery
 * and casts each event to UserTrackEvent. It passes the event to the subclass's processEvent only
 * when the event and its context are non-null, and otherwise returns FAILURE.
 */
package com.alibaba.android.cart.kit.track;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

/**
 * 购物车打点事件处理
 */
public abstract class BaseTrackEventHandler implements Subscriber2 {

    public BaseTrackEventHandler(){
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.BackgroundThread;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // The cast throws ClassCastException if the bus hands this subscriber any event that is
        // not a UserTrackEvent.
        return handleTrackEvent((UserTrackEvent) event);
    }

    public final EventResult handleTrackEvent(UserTrackEvent event) {
        if (!hasContext(event)) {
            return EventResult.FAILURE;
        }
        return processEvent(event);
    }

    public boolean hasContext(UserTrackEvent event) {
        return event != null && event.getContext() != null;
    }

    /*
     * 以下是子类需要实现的方法
     */
    public abstract EventResult processEvent(UserTrackEvent event);
}
