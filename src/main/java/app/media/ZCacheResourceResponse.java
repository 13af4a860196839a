package app.media;

import java.io.InputStream;

/**
 * A resource ZCache serves: its content.
 */
public class ZCacheResourceResponse {
    public InputStream inputStream;
}
