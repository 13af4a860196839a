package app.core;

/**
 * A callback that takes a value and an error, the form the loaders' subscribe(callback) calls hand on.
 */
public interface BiConsumer<T, U> extends io.reactivex.functions.BiConsumer<T, U> {
}
