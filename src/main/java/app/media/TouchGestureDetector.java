/*
 * Interface the factory returns: touch events go in, and drag and pinch state can be queried.
 */
package app.media;

import android.view.MotionEvent;

public interface TouchGestureDetector {
  void setListener(GestureCallback callback);

  boolean onTouchEvent(MotionEvent event);

  boolean isDragging();

  boolean isScaling();
}
