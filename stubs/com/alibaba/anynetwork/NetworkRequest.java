// Stand-in for com.alibaba.anynetwork's NetworkRequest: a request's named properties, its server URL, parameters, callbacks and cancel flag
package com.alibaba.anynetwork;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
    private final Map<String, Object> properties = new HashMap<>();
    private final Map<String, String> uploadParams = new HashMap<>();
    private String uploadServerUrl;
    private ResponseCallback uploadCallback;
    private ProgressCallback uploadProgressCallback;
    private volatile boolean canceled;

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public NetworkRequest setProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    public String getUploadServerUrl() {
        return uploadServerUrl;
    }

    public NetworkRequest setUploadServerUrl(String url) {
        uploadServerUrl = url;
        return this;
    }

    public Map<String, String> getUploadParams() {
        return uploadParams;
    }

    public NetworkRequest setUploadParams(Map<String, String> params) {
        uploadParams.clear();
        if (params != null) {
            uploadParams.putAll(params);
        }
        return this;
    }

    public ResponseCallback getUploadCallback() {
        return uploadCallback;
    }

    public NetworkRequest setUploadCallback(ResponseCallback callback) {
        uploadCallback = callback;
        return this;
    }

    public ProgressCallback getUploadProgressCallback() {
        return uploadProgressCallback;
    }

    public NetworkRequest setUploadProgressCallback(ProgressCallback callback) {
        uploadProgressCallback = callback;
        return this;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
