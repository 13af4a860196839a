package app.core;

/**
 * Download lifecycle callbacks; DownloadTracker turns each one into a tracker event.
 */
public interface DownloadListener2 {
    void onStart();

    void onComplete();

    /// @param reason 具体原因
    void onFailure(String reason);

}
