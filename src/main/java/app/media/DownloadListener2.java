/*
 * Receives the outcome of one download, keyed by its URL.
 */
package app.media;

public interface DownloadListener2 {

    void onSuccess(String downloadUrl, String localPath);

    void onFailure(String downloadUrl, String message);
}
