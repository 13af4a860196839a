package app.media;

/**
 * Where each URL was downloaded to, so that a file already there is not fetched again.
 */
public interface DownloadDataStore {

    void put(String url, String path);

    String get(String url);
}
