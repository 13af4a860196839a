/*
 * Extends the single-pointer drag detector so it follows one chosen pointer through multi-touch.
 * onTouchEvent tracks that pointer's id and resolves its current index on each event. The
 * overridden getEventX and getEventY then read coordinates at that index while the superclass
 * handles the event.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.taobao.android.pissarro.photoview.Compat;

@TargetApi(5)
public class MultiPointerTouchDetector extends TouchGestureDetector2 {
    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerTouchDetector(Context context) {
        super(context);
    }

    @Override
    public float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            // If reading at the stored index throws, the first pointer's coordinate is used
            // instead.
            return event.getX();
        }
    }

    @Override
    public float getEventY(MotionEvent event) {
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
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // The previous position is moved to the new pointer, so the next move delta is
                    // measured from that pointer instead of jumping across fingers.
                    prevX = event.getX(newPointerIndex);
                    prevY = event.getY(newPointerIndex);
                }
                break;
        }
        // After UP or CANCEL the id is invalid, so id 0 is looked up instead.
        activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(event);
    }
}
