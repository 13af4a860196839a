/*
 * Adds to a request's parameters the Android Context and two ways of answering the caller: a
 * response, and a status/result callback.
 */
package app.core;

import android.content.Context;

/**
 * 提供一次授权的上下文，比如授权的domain以及应用程序的上下文
 */
public abstract class AuthEnvironment extends RequestParams {
    public abstract Context getContext();

    public abstract void sendResponse(RequestParams request);

    /**
     * 将授权结果回调给调用方
     */
    public abstract void invokeCallback(String status, String result);
}
