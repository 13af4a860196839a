package com.alibaba.marvel.java;

/** Watches an export from start to its end (done, failed or cancelled). */
public interface ExportMonitor {
    void onStart();

    void onProgress(float percent);

    void onComplete();

    void onError(String errorSource, String errorType, int errorCode, String errorMsg);

    void onCancel();
}
