/*
 * Adds pinch scaling on top of MultiPointerTouchDetector. Every touch event goes first to a
 * ScaleGestureDetector, whose scale factors are forwarded to the inherited listener, and then to
 * the parent's own handling.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A gesture handler for Android API >= 8.
 */
@TargetApi(8)
public class ScaleTouchHandler extends MultiPointerTouchDetector {

    public final ScaleGestureDetector scaleDetector;

    public ScaleTouchHandler(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating the span until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        // True only while the detector's pinch is in progress.
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event before the parent does. Its return value is ignored, and the
        // parent's result is returned.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
