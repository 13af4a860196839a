package com.taobao.message.kit.callback;

/**
 * Result callback: success carries any number of results, failure an error code and a message,
 * with progress reports between for those that want them.
 */
public interface CallBack2 {
    void onSuccess(Object... result);

    void onError(int errCode, String error);

    default void onProgress(int progress) {
    }
}
