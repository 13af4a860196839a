/*
 * Handles typed events, returning an EventResult2, and names its ThreadMode.
 */
package com.taobao.android.bifrost.event;

public interface EventSubscriber<T extends EventMessage> {

    /**
     * Handles the given event.
     */
    public EventResult2 handle(T t);

    public ThreadMode getThreadMode();
}
