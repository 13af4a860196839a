package com.taobao.message.kit.callback;

/**
 * Result callback. Success carries data as a string; failure carries an error code and a message.
 * Its callers name it both plain and as CallBack1<String>; the type parameter is that String.
 */
public interface CallBack1<T> {
    void onSucess(String data);
    void onFail(String errorCode,String msgaErrorMessage);
}
