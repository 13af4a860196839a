package app.media;

import android.view.View;

/**
 * A video player the preview screen shows in its container: its view, the source it loads, play
 * and pause, and the screen's lifecycle.
 */
public interface VideoPlayer {

    View getView();

    /** Loads a local path or a URL and starts playing it once ready. */
    void load(String url);

    void play();

    void pause();

    boolean isPlaying();

    void setProgressListener(VideoPlayerListener.ProgressListener listener);

    void onResume();

    void onPause();

    void onDestroy();
}
