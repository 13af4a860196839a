package com.taobao.message.kit.provider.listener;

/**
 * Progress and outcome of a file upload.
 */
public interface FileUpdateListener {

    void onProgress(int progress);

    void onFinish(String url);

    void onError(String code, String msg);
}
