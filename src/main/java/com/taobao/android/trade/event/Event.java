package com.taobao.android.trade.event;

/**
 * What EventCenter posts: an id that picks the subscribers, and the payload they receive.
 */
public interface Event {

    int getEventId();

    Object getParam();
}
