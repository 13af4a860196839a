package com.taobao.zcache.network;

/**
 * The answer to an HttpClient request: the response and its status, or the failure.
 */
public abstract class BaseResponseCallback<T> {
    public abstract void onSuccess(T data, int statusCode);

    public void onFailure(int error, String msg) {
    }
}
