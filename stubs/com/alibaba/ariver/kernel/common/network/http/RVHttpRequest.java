// Stand-in for the mini-app kernel's http request (com.alibaba.ariver.kernel.common.network.http.RVHttpRequest): the url to fetch, its method, headers, body and timeout, made by its builder, and the extra parameters a caller tags it with.
package com.alibaba.ariver.kernel.common.network.http;

import java.util.HashMap;
import java.util.Map;

public class RVHttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final int timeout;
    private final byte[] requestData;
    private final Map<String, String> extParams = new HashMap<>();

    private RVHttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.timeout = builder.timeout;
        this.requestData = builder.requestData;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public void addExtParams(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public static class Builder {
        private String url;
        private String method;
        private Map<String, String> headers;
        private int timeout;
        private byte[] requestData;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder requestData(byte[] requestData) {
            this.requestData = requestData;
            return this;
        }

        public RVHttpRequest build() {
            return new RVHttpRequest(this);
        }
    }
}
