package app.core;

/**
 * A callback that takes one value, the form the loaders' subscribe(onSuccess, onError) calls hand on.
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
