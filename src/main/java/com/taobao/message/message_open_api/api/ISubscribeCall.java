package com.taobao.message.message_open_api.api;

/**
 * A call that keeps sending values until it is unsubscribed (when its page goes away).
 */
public interface ISubscribeCall<T> extends ICall<T> {
    void unsubscribe();
}
