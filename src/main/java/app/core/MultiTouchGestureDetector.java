/*
 * Extends the single-pointer drag and fling detector to follow one active pointer when several
 * fingers are down. onTouchEvent updates the active pointer ID from down, up and pointer-up
 * events, then resolves its index in the current event, before the base class reads coordinates
 * through getPointerX and getPointerY.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.taobao.android.pissarro.photoview.Compat;

/**
 * 基础多点触摸检测器
 */
@TargetApi(5)
public class MultiTouchGestureDetector extends TouchGestureDetector {
    /**
     * ID of the finger being followed, or INVALID_POINTER_ID between gestures.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Position of that finger within the current event, recomputed on every event because indices
     * shift as fingers lift.
     */
    private int activePointerIndex = 0;

    public MultiTouchGestureDetector(Context context) {
        super(context);
    }

    @Override
    public float getPointerX(MotionEvent event) {
        // Any exception from the indexed read falls back to the primary pointer's coordinate.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    public float getPointerY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = Compat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Only two fingers are considered: the other of index 0 and 1 becomes active.
                    activePointerId = event.getPointerId(newPointerIndex);
                    // lastX and lastY jump to the new finger so the next move reports no sudden
                    // drag from the change of finger.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // With no active finger, pointer ID 0 is looked up instead.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(event);
    }
}
