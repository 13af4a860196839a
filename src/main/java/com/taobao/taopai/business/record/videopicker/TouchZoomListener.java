/*
 * Detects a two-finger pinch on a view and reports zoom factors to a ZoomListener. A second
 * pointer going down starts a pinch and records the distance between the fingers. Each move then
 * compares the new distance with the last one reported. Past a 3-pixel threshold, it reports their
 * quotient and takes the new distance as the base. Pointer up or cancel ends the pinch, and
 * onTouch returns false so the event is not consumed.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.SystemTracker;

public class TouchZoomListener implements View.OnTouchListener {

    public static transient volatile IpChange $ipChange;
    public boolean zooming = false;
    public float lastSpacing = 0f;

    private ZoomListener listener;

    public TouchZoomListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    zooming = true;
                    lastSpacing = calculateSpacing(event);
                } else {
                    zooming = false;
                    SystemTracker.TRACKER.onPointerDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    zooming = false;
                }
                // For example, a base of 100 px and a new distance of 110 px reports 1.1 and moves
                // the base to 110. A distance of 102 px is within the threshold and reports
                // nothing, so small jitter is ignored.
                if (zooming) {
                    float newSpacing = calculateSpacing(event);
                    if (newSpacing > lastSpacing + 3) {
                        notifyZoom(newSpacing / lastSpacing);
                        lastSpacing = newSpacing;
                    }
                    if (newSpacing < lastSpacing - 3) {
                        notifyZoom(newSpacing / lastSpacing);
                        lastSpacing = newSpacing;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                break;
        }
        return false;
    }

    private float calculateSpacing(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
        }
        // Uses only the first two pointers, so it must only be called while at least two are down,
        // which the zooming flag ensures.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void notifyZoom(float factor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(factor)});
        } else if (listener != null) {
            listener.onZoom(factor);
        }
    }

    public interface ZoomListener {
        void onZoom(float zoomFactor);
    }
}
