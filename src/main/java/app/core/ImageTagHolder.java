package app.core;

/**
 * Implements the ImageTag2 marker with no state and no behaviour.
 */
public class ImageTagHolder implements ImageTag2 {
    public ImageTagHolder() {
    }
}
