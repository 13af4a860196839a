package com.alibaba.marvel.java;

/** Told of an engine error: where it arose, its type, its code and message. */
public interface OnErrorListener {
    void onError(String errorSource, String errorType, int errorCode, String errorMsg);
}
