package com.taobao.android.trade.event;

/**
 * Told, once per subscriber that an event posted with it reached, what that subscriber returned, or
 * that it threw.
 */
public interface Callback<T extends EventResult> {
    void onEventComplete(T result, Subscriber2 subscriber);

    void onEventException(Subscriber2 subscriber);
}
