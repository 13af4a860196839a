/*
 * Declares one no-argument hook, onComplete, with no parameters or result.
 */
package app.media;

public interface Callback {
    void onComplete();
}
