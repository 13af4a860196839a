package tb;

/**
 * Told of an image request's events.
 */
public interface ImageEventListener {
    boolean onHappen(ImageEvent event);
}
