// The message kit's typed request callback (com.taobao.message.kit.tools.callback.RequestCallbackWrapper): a success with its data or an error code and text; callers override what they take
package com.taobao.message.kit.tools.callback;

/**
 * A request's answer, typed by what a success carries; each caller overrides the answers it
 * takes, the others are ignored.
 */
public class RequestCallbackWrapper<T> {

    public void onSuccess(T data) {
    }

    public void onError(int code, String info) {
    }
}
