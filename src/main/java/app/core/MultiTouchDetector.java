/*
 * Extends touch tracking to several fingers by following one active pointer. onTouchEvent updates
 * the active pointer id from down, up, cancel and pointer-up events, resolves its current index,
 * then hands the event to the superclass, whose coordinate reads go through getEventX and
 * getEventY using that index.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.taobao.android.pissarro.photoview.Compat;

@TargetApi(5)
public class MultiTouchDetector extends TouchGestureDetector2 {
    private int activePointerId = -1;
    private int pointerIndex = 0;

    public MultiTouchDetector(Context context) {
        super(context);
    }

    /**
     * When the stored index is invalid, such as -1 from findPointerIndex, getX throws and the
     * first pointer's position is used instead.
     */
    @Override
    public float getEventX(MotionEvent event) {
        try {
            return event.getX(pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    public float getEventY(MotionEvent event) {
        try {
            return event.getY(pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            // Only a lifted active pointer changes tracking; lifting any other finger leaves it
            // alone.
            case MotionEvent.ACTION_POINTER_UP:
                int actionIndex = Compat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(actionIndex);
                if (pointerId == activePointerId) {
                    // The active pointer went up; switch to the other pointer
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // Resolved before super.onTouchEvent so the coordinate getters read the active finger;
        // with no active pointer, pointer id 0 is looked up.
        pointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(event);
    }

}
