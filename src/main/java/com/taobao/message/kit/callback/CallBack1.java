package com.taobao.message.kit.callback;

/**
 * Result callback. Success carries data as a string; failure carries an error code and a message.
 */
public interface CallBack1 {
    void onSucess(String data);
    void onFail(String errorCode,String msgaErrorMessage);
}
