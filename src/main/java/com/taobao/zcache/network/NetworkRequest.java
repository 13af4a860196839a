package com.taobao.zcache.network;

import java.util.Map;

/**
 * A GET request for HttpClient; timeout in milliseconds.
 */
public class NetworkRequest {
    private final String url;
    private int timeout;
    private Map<String, String> headers;

    public NetworkRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
