/*
 * Callback for an async lookup; both paths hand back the caller's context of type C.
 */
package com.taobao.message.kit.listener;

public interface GetResultListener<T, C> {
    void onSuccess(T result, C context);

    void onError(String errorCode, String errorMsg, C context);
}
