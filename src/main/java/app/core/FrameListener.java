/*
 * Receives a timed run's start, its per-frame progress fraction, and its end.
 */
package app.core;

public interface FrameListener {
    void onStart();

    void onProgress(float fraction);

    void onEnd();
}
