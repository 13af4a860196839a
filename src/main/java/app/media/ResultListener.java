package app.media;

import app.core.EventHandler;

import tb.ImageEvent;

/**
 * Told of one kind of image request event (success or failure); answers whether it handled it.
 */
public interface ResultListener<T extends ImageEvent> extends EventHandler<T> {
    @Override
    boolean onHappen(T event);
}
