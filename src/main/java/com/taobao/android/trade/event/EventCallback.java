package com.taobao.android.trade.event;

/**
 * A completion callback as the detail module's queries take it: the answer once it is known, or the
 * failure.
 */
public interface EventCallback<T> {
    void onEventComplete(T result, Mergeable subscriber);

    void onEventException(Mergeable subscriber);
}
