/*
 * Callback interface reporting an outcome: a reference id string on success, or an error message.
 */
package com.taobao.android.publisher.base;

/**
 * 回调监听
 */
public interface TextCallback {
    void onSuccess(String referId);
    void onError(String message);
}
