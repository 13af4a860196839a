package com.taobao.android.trade.event;

/**
 * What an EventBus carries: the id that picks the subscribers registered for it, and its parameter.
 */
public interface Event {
    int getEventId();

    Object getParam();
}
