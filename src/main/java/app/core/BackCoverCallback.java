/*
 * Callback with one no-argument method, onTrigger, that returns nothing.
 */
package app.core;

public interface BackCoverCallback {

    void onTrigger();
}
