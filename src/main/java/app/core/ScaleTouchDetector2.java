/*
 * Adds pinch zoom on top of MultiTouchDetector by running each touch event through a
 * ScaleGestureDetector before the pointer tracking and translation handling. Scale steps are
 * forwarded to the listener as a factor with focus point.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleTouchDetector2 extends MultiTouchDetector {
    public final ScaleGestureDetector scaleDetector;

    public ScaleTouchDetector2(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false for NaN or infinite factors makes ScaleGestureDetector keep
                // accumulating instead of resetting, and the listener never sees the bad value.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true is required for the detector to start delivering onScale calls.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, including the ones the pointer tracking
        // consumes.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
