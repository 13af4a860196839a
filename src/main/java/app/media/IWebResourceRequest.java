package app.media;

import android.net.Uri;

import java.util.Map;

/**
 * A request a PHA page makes: its URL, method and headers.
 */
public interface IWebResourceRequest {

    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
