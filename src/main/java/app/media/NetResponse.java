/*
 * Adapts an MTOP response, or a bare status code, to HttpResponse2 with status, headers and body
 * bytes.
 */
package app.media;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class NetResponse implements HttpResponse2 {
    private static final String TAG = NetRequester.class.getSimpleName();
    /**
     * HTTP status code.
     */
    public int statusCode;

    /**
     * Response headers.
     */
    public Map<String, List<String>> headers;
    /**
     * Response body as a byte array.
     */
    public byte[] data;

    /**
     * Only the status is set, so getHeaders and getBody return null for such responses.
     */
    public NetResponse(int i) {
        statusCode = i;
    }

    /**
     * Status, headers and body are read once here; the getters return these fields.
     */
    public NetResponse(MtopResponse responseCode) {
        this.statusCode = responseCode.getResponseCode();
        this.headers = responseCode.getHeaderFields();
        this.data = responseCode.getBytedata();
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public byte[] getBody() {
        return data;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

}
