package tb;

import app.core.EventHandler;

/**
 * Told of an image request's events.
 */
public interface ImageEventListener extends EventHandler<ImageEvent> {
    boolean onHappen(ImageEvent event);
}
