package com.taobao.android.trade.event;

/**
 * What a subscription delivers: the event id it was registered for and the thread it is delivered
 * on.
 */
public final class SubscriberMethod2 {
    public final int eventId;
    public final ThreadMode threadMode;

    public SubscriberMethod2(int eventId, ThreadMode threadMode) {
        this.eventId = eventId;
        this.threadMode = threadMode;
    }
}
