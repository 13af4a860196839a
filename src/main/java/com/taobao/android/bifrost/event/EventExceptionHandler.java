/*
 * Callback that is handed an EventSubscriber whenever an implementation reports an event
 * exception.
 */
package com.taobao.android.bifrost.event;

public interface EventExceptionHandler<T extends EventResult2> {
    void onEventException(EventSubscriber eventSubscriber);
}
