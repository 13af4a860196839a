// Stand-in for com.taobao.message.kit.provider.listener.FileUpdateListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Progress and outcome of a file upload.
package com.taobao.message.kit.provider.listener;

/**
 * Progress and outcome of a file upload.
 */
public interface FileUpdateListener {

    void onProgress(int progress);

    void onFinish(String url);

    void onError(String code, String msg);
}
