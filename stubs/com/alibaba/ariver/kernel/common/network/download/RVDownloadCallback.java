// Stand-in for the mini-app kernel's download listener (com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback): told of a download's start, progress, end, failure or cancel, by its url.
package com.alibaba.ariver.kernel.common.network.download;

public interface RVDownloadCallback {
    void onPrepare(String url);

    void onProgress(String url, int progress);

    void onFinish(String filePath);

    void onFailed(String url, int errorCode, String errorMsg);

    void onCancel(String url);
}
