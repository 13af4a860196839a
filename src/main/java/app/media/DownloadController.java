package app.media;

/**
 * Runs one download request from start to end; a new one is made for each request.
 */
public interface DownloadController {

    void start(DownloadRequest request, DownloadListener listener);

    void cancel();
}
