package app.media;

/**
 * The downloader's settings.
 */
public interface DownloadConfigStore {

    int getInt(String key, int defaultValue);
}
