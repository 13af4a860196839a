package com.taobao.message.biz.family;

/**
 * The answer of a family module request: its result, or an error code and reason.
 */
public interface MsgCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String reason);
}
