package app.media;

import java.io.InputStream;
import java.util.Map;

/**
 * A response to a PHA page's request: type, encoding, status, headers and body.
 */
public interface IWebResourceResponse {

    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
