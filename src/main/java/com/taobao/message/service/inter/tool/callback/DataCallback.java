package com.taobao.message.service.inter.tool.callback;

/**
 * Receives a data request's results: each piece of data, then completion, or an error.
 */
public interface DataCallback<T> {

    void onData(T data);

    void onComplete();

    void onError(String errorCode, String errorMsg, Object extra);
}
