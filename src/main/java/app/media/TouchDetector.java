package app.media;

import android.view.MotionEvent;

public interface TouchDetector {

    /**
     * @return Returns true if the event was handled
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * FlingGestureDetector always returns false here. ScaleGestureTouchDetector reports whether a
     * pinch is in progress.
     */
    boolean isScaling();

    void setListener(GestureListener listener);
}
