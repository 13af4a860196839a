package app.media;

/**
 * Told how sending a password went; each caller listens for the outcomes it cares about.
 */
public abstract class ShareCallback {

    public void onCopyResult(boolean isSuccess) {
    }

    public void onCopyFailed(String msg) {
    }

    public void onPasswordCached(String password) {
    }

    public void onShareResult(boolean shareSuccess) {
    }

    public void onEmptyContent(String content) {
    }
}
