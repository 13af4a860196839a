/*
 * Turns two-finger touch gestures into zoom ratios for a ZoomCallback. A pointer-down with two or
 * more pointers starts a pinch and records the distance between pointers 0 and 1. Each later move
 * that changes that distance by more than 3 pixels reports newSpan / lastSpan, and the new span
 * becomes the baseline. Lifting a pointer, a cancel, or a move with fewer than two pointers ends
 * the pinch. Outside the $ipChange path onTouch returns false, so the view's other touch handling
 * still sees each event.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.ut.SystemModuleTracker;

public class PinchZoomTouchListener implements View.OnTouchListener {

    public static transient volatile IpChange $ipChange;
    private ZoomCallback zoomCallback;
    /**
     * Both fields carry state between events: isPinching gates reporting, and lastSpan is the span
     * at the last reported step.
     */
    public boolean isPinching = false;
    public float lastSpan = 0;


    public interface ZoomCallback {
        void onZoom(float ratio);
    }

    public PinchZoomTouchListener(ZoomCallback zoomCallback) {
        this.zoomCallback = zoomCallback;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, event})).booleanValue();
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    isPinching = true;
                    lastSpan = getSpan(event);
                } else {
                    // With fewer than two pointers no pinch starts, and the event goes to
                    // SystemModuleTracker instead.
                    isPinching = false;
                    SystemModuleTracker.TRACKER.trackPointerDown(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isPinching = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                isPinching = false;
                break;
            case MotionEvent.ACTION_MOVE:

                if (event.getPointerCount() < 2) {
                    isPinching = false;
                }

                if (isPinching) {
                    float span = getSpan(event);
                    // Small changes report nothing. Example: with lastSpan 200, a span of 202 is
                    // ignored, while 210 reports 1.05 and sets lastSpan to 210.
                    if (span > lastSpan + 3) {
                        notifyZoom(span / lastSpan);
                        lastSpan = span;
                    }

                    // This test sees the lastSpan just updated above, so at most one step fires
                    // per move event.
                    if (span < lastSpan - 3) {
                        notifyZoom(span / lastSpan);
                        lastSpan = span;
                    }
                }

                break;
        }

        return false;
    }

    /**
     * Returns the distance between pointer indexes 0 and 1. Callers must ensure two pointers are
     * present, because getX(1) throws otherwise.
     */
    private float getSpan(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, motionEvent})).floatValue();
        }
        float dx, dy;

        float x0 = motionEvent.getX(0);
        float x1 = motionEvent.getX(1);

        dx = x0 - x1;

        float y0 = motionEvent.getY(0);
        float y1 = motionEvent.getY(1);

        dy = y0 - y1;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void notifyZoom(float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(ratio)});
            return;
        }
        // With no callback, zoom steps are dropped.
        if (zoomCallback != null) {
            zoomCallback.onZoom(ratio);
        }
    }
}
