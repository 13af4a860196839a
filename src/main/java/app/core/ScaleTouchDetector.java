/*
 * Adds pinch zoom to the multi-touch drag and fling detector. Each touch event goes first to a
 * platform ScaleGestureDetector, whose scale callbacks are forwarded to the listener, and then to
 * the drag and fling handling of the parent classes.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 支持缩放的触摸检测器
 */
@TargetApi(8)
public class ScaleTouchDetector extends MultiTouchGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public ScaleTouchDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false on a NaN or infinite factor tells the detector the event was not
                // handled, so it keeps accumulating the span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Always accepting the start lets every pinch run to its end.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);

    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling sees the event before drag handling, and both run on every event.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
