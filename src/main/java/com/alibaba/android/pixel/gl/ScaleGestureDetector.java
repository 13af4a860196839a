package com.alibaba.android.pixel.gl;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The engine's pinch detector: the platform's, handing itself to its listener, with a hard reset.
 * Written from its caller TiltShiftManager.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    private final android.view.ScaleGestureDetector detector;
    private boolean dispatching;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        detector = new android.view.ScaleGestureDetector(context, new android.view.ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(android.view.ScaleGestureDetector d) {
                return listener.onScale(ScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                return listener.onScaleBegin(ScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(android.view.ScaleGestureDetector d) {
                listener.onScaleEnd(ScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        dispatching = true;
        try {
            return detector.onTouchEvent(event);
        } finally {
            dispatching = false;
        }
    }

    /** Ends a pinch in progress; called while an event ends it, the detector is ending it already. */
    public void hardReset() {
        if (dispatching) {
            return;
        }
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        detector.onTouchEvent(cancel);
        cancel.recycle();
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }

    public float getCurrentSpanX() {
        return detector.getCurrentSpanX();
    }

    public float getCurrentSpanY() {
        return detector.getCurrentSpanY();
    }

    public float getPreviousSpanX() {
        return detector.getPreviousSpanX();
    }

    public float getPreviousSpanY() {
        return detector.getPreviousSpanY();
    }
}
