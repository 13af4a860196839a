/*
 * Tracks a two-finger touch gesture and reports how far the line between the fingers turned since
 * the previous move event. onTouchEvent records the first pointer on ACTION_DOWN and the second on
 * ACTION_POINTER_DOWN; each later ACTION_MOVE compares the current finger-to-finger line with the
 * one saved on the previous move, stores the signed difference, calls the listener and saves the
 * current positions as the next baseline. ACTION_UP clears the first index and ACTION_POINTER_UP
 * the second, which halts updates until a pointer goes down again.
 */
package app.media;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotateGestureDetector {

    public interface RotateListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    private RotateListener listener;

    // Last positions of the first pointer (start) and of the second pointer (prev)
    private float startX, startY;
    private float prevX1, prevY1;
    /**
     * Reset to 0 on each pointer down and on the first move after it, so a listener never sees a
     * stale rotation.
     */
    private float angle;

    /**
     * A value of -1 means that finger is not tracked and moves are ignored.
     */
    private int pointerIndex1, pointerIndex2;
    /**
     * Needed because ACTION_POINTER_DOWN stores the first pointer's position in prevX1/prevY1,
     * which is not a valid previous position for the second finger.
     */
    private boolean justStarted;

    public RotateGestureDetector(RotateListener listener) {
        this.listener = listener;

        pointerIndex1 = -1;
        pointerIndex2 = -1;
    }

    /**
     * Rotation in degrees between the last two move events, within [-180, 180].
     */
    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();

                // Pointer 0's id maps back to index 0, the only pointer present at ACTION_DOWN.
                pointerIndex1 = event.findPointerIndex(event.getPointerId(0));

                angle = 0;
                justStarted = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevX1 = event.getX();
                prevY1 = event.getY();

                // getActionIndex gives the index of the pointer that just went down.
                pointerIndex2 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));

                angle = 0;
                justStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Rotation needs two tracked pointers
                if (pointerIndex1 == -1 || pointerIndex2 == -1 || event.getPointerCount() <= pointerIndex2) {
                    break;
                }
                float curX1 = event.getX(pointerIndex1);
                float curY1 = event.getY(pointerIndex1);
                float curX2 = event.getX(pointerIndex2);
                float curY2 = event.getY(pointerIndex2);
                // The first move after a pointer goes down only records positions
                if (justStarted) {
                    angle = 0;
                    justStarted = false;
                } else {
                    // Both lines run from the second finger to the first: the saved positions form
                    // the old line and the current ones the new line.
                    computeAngle(prevX1, prevY1, startX, startY, curX2, curY2, curX1, curY1);
                }
                if (listener != null) {
                    // The listener reads the new value through getAngle; its return value is
                    // ignored.
                    listener.onRotate(this);
                }
                prevX1 = curX2;
                prevY1 = curY2;

                startX = curX1;
                startY = curY1;
                break;
            case MotionEvent.ACTION_UP:
                pointerIndex1 = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex2 = -1;
                break;
        }
        return true;
    }

    /**
     * Angle between the line (x1, y1)-(x2, y2) and the line (x3, y3)-(x4, y4), in degrees.
     */
    private float computeAngle(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return normalizeDelta((float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2)),
                (float) Math.toDegrees((float) Math.atan2(y3 - y4, x3 - x4)));
    }

    private float normalizeDelta(float prevAngle, float currentAngle) {

        // Example: a previous angle of 170 and a current one of -170 give -340, which the wrap
        // turns into +20.
        angle = (currentAngle % 360.f) - (prevAngle % 360.f);
        if (angle < -180.f) {
            angle += 360.0f;
        } else if (angle > 180.f) {
            angle -= 360.0f;
        }
        return angle;
    }

    /**
     * A listener that does nothing and returns false, for callers that need a non-null listener.
     */
    public static class DefaultRotateListener implements RotateListener {
        @Override
        public boolean onRotate(RotateGestureDetector det) {
            return false;
        }
    }
}
