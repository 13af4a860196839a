// Stand-in for the mini-app kernel's http response (com.alibaba.ariver.kernel.common.network.http.RVHttpResponse): the body as a stream, the status code and the header fields.
package com.alibaba.ariver.kernel.common.network.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class RVHttpResponse {
    private InputStream resStream;
    private int statusCode;
    private Map<String, List<String>> headers;

    public RVHttpResponse() {
    }

    public RVHttpResponse(InputStream resStream) {
        this.resStream = resStream;
    }

    public InputStream getResStream() {
        return resStream;
    }

    public void setResStream(InputStream resStream) {
        this.resStream = resStream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }
}
