/*
 * Receives gestures from the detectors: pan deltas in pixels, flings with negated velocity, and
 * pinch scale factors.
 */
package app.media;

public interface GestureCallback {
  void onPan(float primaryDeltaX, float primaryDeltaY);

  void onFling(float startX, float startY, float velocityX, float velocityY);
  void onScale(float scaleFactor, float focusX, float focusY);
}
