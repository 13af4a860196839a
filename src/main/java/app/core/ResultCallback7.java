/*
 * Reports a resource request's outcome per key, with a path on success.
 */
package app.core;

public interface ResultCallback7 {
    void onSuccess(String key, String resourcePath);
    void onFailure(String key, String m);
}
