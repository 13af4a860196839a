package com.taobao.tools.feedback.screenshot.trigger.gesture;

import android.view.MotionEvent;

/**
 * Tells a press held still (within the slop, in pixels) for the timeout (ms) from the events of
 * one touch (written from GestureFrameLayout, which hands it every event).
 */
public class PressGestureDetector {
    private final long timeout;
    private final int slop;
    private float downX;
    private float downY;
    private long downTime = -1;

    public PressGestureDetector(long timeout, int slop) {
        this.timeout = timeout;
        this.slop = slop;
    }

    /** True for the event that finds the press held long enough; the touch then counts no more. */
    public boolean isPressGesture(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getDownTime();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downTime < 0) {
                    return false;
                }
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    downTime = -1;
                    return false;
                }
                if (event.getEventTime() - downTime >= timeout) {
                    downTime = -1;
                    return true;
                }
                return false;
            default:
                downTime = -1;
                return false;
        }
    }
}
