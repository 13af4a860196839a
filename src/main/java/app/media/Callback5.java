/*
 * Callback that receives a single result of type T.
 */
package app.media;

public interface Callback5<T> {
    void accept(T result);
}
