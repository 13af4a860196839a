/*
 * Receives drag deltas, fling start points and velocities, and pinch scale factors from a
 * TouchDetector.
 */
package app.media;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
