package app.core;

/**
 * Told of one kind of event; answers whether it handled it.
 */
public interface EventHandler<T> {
    boolean onHappen(T event);
}
