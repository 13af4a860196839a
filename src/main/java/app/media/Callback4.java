package app.media;

/**
 * A callback with nothing to hand on (the music list's "scrolled to the bottom").
 */
public interface Callback4 {
    void perform();
}
