/*
 * Copies headers, status code and body bytes from a network-layer response into an RVHttpResponse.
 */
package app.media;

import anetwork.channel.h;

import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

import java.io.ByteArrayInputStream;

public class HttpResponseConverter {

    public static RVHttpResponse convert(h networkResponse) {
        RVHttpResponse response = new RVHttpResponse();
        response.setHeaders(networkResponse.getConnHeadFields());
        response.setStatusCode(networkResponse.getStatusCode());
        // Without body bytes the stream stays unset, so callers must handle a missing stream.
        if (networkResponse.getBytedata() != null) {
            response.setResStream(new ByteArrayInputStream(networkResponse.getBytedata()));
        }
        return response;
    }
}
