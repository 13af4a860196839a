package app.media;

/**
 * Told how a download request goes: each file's progress, end or error, and the end of the whole
 * request.
 */
public interface DownloadListener {

    void onDownloadProgress(int progress);

    void onDownloadError(String url, int errorCode, String errorMessage);

    void onDownloadFinish(String url, String filePath);

    void onDownloadStateChange(String url, boolean paused);

    void onFinish(boolean allSucceeded);

    void onNetworkLimit(int netType, DownloadParam param, NetworkLimitCallback callback);

    /**
     * Answers a network limit: whether the download goes on on this network.
     */
    interface NetworkLimitCallback {
        void hint(boolean goOn);
    }
}
