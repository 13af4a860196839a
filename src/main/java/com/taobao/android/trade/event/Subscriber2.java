package com.taobao.android.trade.event;

/**
 * Handles the events of the ids it is registered for on an EventBus, on the thread it names.
 */
public interface Subscriber2 {
    EventResult handleEvent(Event event);

    ThreadMode getThreadMode();
}
