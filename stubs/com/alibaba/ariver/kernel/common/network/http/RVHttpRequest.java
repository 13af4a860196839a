// Stand-in for the mini-app kernel's http request (com.alibaba.ariver.kernel.common.network.http.RVHttpRequest): the url to fetch, made by its builder.
package com.alibaba.ariver.kernel.common.network.http;

public class RVHttpRequest {
    private final String url;

    private RVHttpRequest(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public RVHttpRequest build() {
            return new RVHttpRequest(url);
        }
    }
}
