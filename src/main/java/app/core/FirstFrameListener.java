/*
 * Marks a start instant, then reports when the first frame appears.
 */
package app.core;

public interface FirstFrameListener {
    void markStart();

    void reportFirstFrame();
}
