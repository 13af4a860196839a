package tb;

import app.core.EventHandler;

/**
 * The image loader's listener of one kind of event, under the name the compat card and the
 * sticker controller give it: told of the event, answers whether it handled it.
 */
public interface ImageLoadListener<T> extends EventHandler<T> {
}
