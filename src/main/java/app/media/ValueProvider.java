/*
 * Generic supplier contract with one no-argument method that returns a value of type T.
 */
package app.media;

public interface ValueProvider<T> {
    T provide();
}
