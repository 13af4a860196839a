/*
 * Controls one tween: starting it with a duration, cancelling it, and setting its listener.
 */
package app.media;

public interface TweenController {
    void start(long duration);

    void setListener(TweenListener listener);

    void cancel();
}
