/*
 * Accepts a VideoResponseListener through registerListener and returns nothing.
 */
package app.core;

public interface VideoResponseSource {
    void registerListener(final VideoResponseListener callback);
}
