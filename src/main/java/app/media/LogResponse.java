package app.media;

import java.util.Map;

/**
 * What the log service answered to one request: its request id, HTTP status and headers, as the response parsers
 * fill them in.
 */
public class LogResponse {

    private String requestId;
    private int statusCode;
    private Map<String, String> headers;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
