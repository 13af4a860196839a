/*
 * Receives a tween's start, its per-frame progress fraction, and its end events.
 */
package app.media;

public interface TweenListener {
    void onEnd();

    void onProgress(float f);

    void onStart();
}
