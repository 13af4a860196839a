/*
 * Receives each non-null result that AsyncDecoder produces, on its decode thread.
 */
package app.core;

public interface ResultCallback<R> {
    void onResult(R result);
}
