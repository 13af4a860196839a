/*
 * Async callback: success gets a T result, error gets a code and message, and both get a C param.
 */
package com.taobao.message.sync_sdk.listener;

/**
 * Description: 异步调用Sync接口的结果返回回调
 */
public interface GetResultListener<T,C> {
    void onSuccess(T result, C param);
    void onError(String code, String msg, C param);
}
