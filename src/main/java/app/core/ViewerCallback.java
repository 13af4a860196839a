/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package app.core;

public interface ViewerCallback {
    public void invoke();
}
