package tb;

import app.core.EventHandler;

/**
 * The image loader's listener of one kind of event (success or failure), under the name the
 * message cards give it: told of the event, answers whether it handled it.
 */
public interface PhenixListener<T> extends EventHandler<T> {
}
