/*
 * Declares three no-argument callbacks: onStart, onStop and onRelease.
 */
package app.core;

public interface ViewLifecycle {


    void onStart();


    void onStop();


    void onRelease();
}
