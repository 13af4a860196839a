/*
 * Callback that maps a single int argument to a result of type R.
 */
package app.media;

public interface IntFunction<R> {
    R apply(int value);
}
