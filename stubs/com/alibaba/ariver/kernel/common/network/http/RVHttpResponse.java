// Stand-in for the mini-app kernel's http response (com.alibaba.ariver.kernel.common.network.http.RVHttpResponse): the body as a stream.
package com.alibaba.ariver.kernel.common.network.http;

import java.io.InputStream;

public class RVHttpResponse {
    private final InputStream resStream;

    public RVHttpResponse(InputStream resStream) {
        this.resStream = resStream;
    }

    public InputStream getResStream() {
        return resStream;
    }
}
