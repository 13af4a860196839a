/*
 * Callback with one notification that some operation has ended.
 */
package app.core;

public interface EndCallback {
    void onEnd();
}
