package app.media;

/**
 * Single-method supplier that returns a value of type T.
 */
public interface Provider<T> {
    T get();
}
