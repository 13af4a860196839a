/*
 * End callback that also signals when the operation begins.
 */
package app.core;

public interface StartEndCallback extends EndCallback {
    void onStart();
}
