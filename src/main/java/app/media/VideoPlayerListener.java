package app.media;

/**
 * The listeners a {@link VideoPlayer} tells.
 */
public interface VideoPlayerListener {

    interface ProgressListener {
        /** The played part, from 0 to 1. */
        void onProgress(float progress);
    }
}
