package app.media;

/**
 * What a video view tells its page of its video: cover shown or hidden, buffering, start, play,
 * progress, errors and release. Each is empty until a page overrides it.
 */
public abstract class VideoCallback {
    public void onCoverShown() {
    }

    public void onCoverHidden() {
    }

    public void onBufferingStart() {
    }

    public void onBufferingEnd() {
    }

    public void onMediaStart() {
    }

    public void onMediaPlay() {
    }

    public void onProgress(int percent, int position, int duration) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onError(int what, int extra) {
    }

    public void onRelease() {
    }
}
