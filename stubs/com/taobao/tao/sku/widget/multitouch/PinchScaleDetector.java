// Stand-in for com.taobao.tao.sku.widget.multitouch.PinchScaleDetector, a class that the first commit uses and holds in no file of its package, written from its callers: The SKU picture popup's pinch detector (written from {@code SkuImagePopup}'s calls): the platform's scale detector, telling its listener a pinch's start, each step with the focus point, and its end.
package com.taobao.tao.sku.widget.multitouch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The SKU picture popup's pinch detector (written from {@code SkuImagePopup}'s calls): the
 * platform's scale detector, telling its listener a pinch's start, each step with the focus point,
 * and its end.
 */
public class PinchScaleDetector {

    /** Answers a pinch; the defaults take it and do nothing. */
    public static class SimpleScaleListener {
        public boolean onScaleBegin(PinchScaleDetector detector) {
            return true;
        }

        public boolean onScale(PinchScaleDetector detector, float originX, float originY) {
            return true;
        }

        public void onScaleEnd(PinchScaleDetector detector) {
        }
    }

    private final ScaleGestureDetector detector;

    public PinchScaleDetector(Context context, final SimpleScaleListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(PinchScaleDetector.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(PinchScaleDetector.this, d.getFocusX(), d.getFocusY());
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(PinchScaleDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** The step's scale (the span now over the span at the last step). */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }
}
