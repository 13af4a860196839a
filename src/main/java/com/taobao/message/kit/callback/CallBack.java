package com.taobao.message.kit.callback;

/**
 * Result callback: success carries a string, failure an error code and a message.
 */
public interface CallBack {
    void onSuccess(String data);

    void onFail(String errorCode, String errorMessage);
}
