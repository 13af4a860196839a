package app.media;

import java.io.File;
import java.io.IOException;

/**
 * Fetches one URL into a file.
 */
public interface DownloadRequestHandler {

    void fetch(String url, File target, int timeoutMs, DownloadListener listener) throws IOException;
}
