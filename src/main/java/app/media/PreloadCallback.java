/*
 * Callback contract with a no-argument completion hook and a hook that receives one untyped
 * result.
 */
package app.media;

public interface PreloadCallback {
    void onDone();

    void onResult(Object result);
}
