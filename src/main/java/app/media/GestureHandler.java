package app.media;

import android.view.MotionEvent;

/**
 * A gesture handler for handling touch event.
 */
public interface GestureHandler {

    /**
     * True while the handler is tracking a scale gesture.
     */
    boolean isScaling();

    boolean onTouchEvent(MotionEvent event);

    void setScaleListener(ScaleListener2 listener);

}
