/*
 * Supplies a value of type T on each call to get.
 */
package app.media;

public interface Provider2<T> {
    T get();
}
