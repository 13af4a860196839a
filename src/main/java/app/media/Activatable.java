package app.media;

/**
 * The crop view's load callback: activate once the picture is shown, onError when it could not
 * be read.
 */
public interface Activatable extends Marker5 {
    void activate();
}
