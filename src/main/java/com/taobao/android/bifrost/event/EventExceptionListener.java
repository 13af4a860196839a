/*
 * Receives only the subscriber that failed; no exception object is passed.
 */
package com.taobao.android.bifrost.event;

/**事件处理发生异常的回调
 */
public interface EventExceptionListener<T extends EventResult> {

    void onEventException(Subscriber2 subscriber2);
}
