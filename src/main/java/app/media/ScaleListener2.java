/*
 * Receives the scale, move and rotate steps reported by gesture handlers.
 */
package app.media;

public interface ScaleListener2 {

    void onScale(float scaleFactor, float focusX, float focusY);

    void onMove(float distanceX, float distanceY);

    void onRotate(float degrees, float pivotX, float pivotY, float inertia);

}
