// Stand-in for the mini-app resource engine's download callback (com.alibaba.ariver.resource.api.PackageDownloadCallback)
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onPrepare(String appId);

    void onProgress(String appId, int percent);

    void onFinish(String appId);

    void onFailed(String appId, int errorCode, String errorMsg);

    void onCancel(String appId);
}
