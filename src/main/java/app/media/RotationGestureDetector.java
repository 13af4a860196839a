/*
 * Measures two-finger rotation. It remembers the indices of the first and second pointers. On each
 * move it computes the angle of the line between them now and at the previous move, stores the
 * signed difference in rotationDegrees and calls the listener, which reads the value with
 * getRotation. The value is the change since the last move, not a running total. Lifting either
 * finger invalidates its index and stops updates until fingers land again.
 */
package app.media;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    private OnRotationGestureListener listener;

    private int firstPointerIndex;
    private int secondPointerIndex;

    private float rotationDegrees;

    private float prevFirstX;
    private float prevFirstY;
    private float prevSecondX;
    private float prevSecondY;


    /**
     * Set when a finger lands, so the first move reports 0 and only records both positions as the
     * baseline for the next move.
     */
    private boolean justStarted;

    public RotationGestureDetector(final OnRotationGestureListener listener) {
        this.listener = listener;
        firstPointerIndex = INVALID_POINTER_ID;
        secondPointerIndex = INVALID_POINTER_ID;
    }


    /**
     * @return This rotation detector's current rotation in degrees. Will return 0 if there is
     * not enough information to calculate the rotation.
     */
    public float getRotation() {
        return rotationDegrees;
    }

    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevSecondX = ev.getX();
                prevSecondY = ev.getY();
                firstPointerIndex = ev.findPointerIndex(ev.getPointerId(0));
                rotationDegrees = 0.f;
                justStarted = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                prevFirstX = ev.getX();
                prevFirstY = ev.getY();
                secondPointerIndex = ev.findPointerIndex(ev.getPointerId(ev.getActionIndex()));
                rotationDegrees = 0.f;
                justStarted = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Requires both indices to be set and the event to hold enough pointers for
                // secondPointerIndex to be read.
                if (!(firstPointerIndex == INVALID_POINTER_ID || secondPointerIndex == INVALID_POINTER_ID)
                    && ev.getPointerCount() > secondPointerIndex) {
                    final float firstX = ev.getX(firstPointerIndex);
                    final float firstY = ev.getY(firstPointerIndex);
                    final float secondX = ev.getX(secondPointerIndex);
                    final float secondY = ev.getY(secondPointerIndex);

                    if (justStarted) {
                        rotationDegrees = 0.f;
                        justStarted = false;
                    } else {
                        // The return value is not used, because updateRotation stores the delta in
                        // rotationDegrees itself.
                        computeAngleDelta(prevFirstX, prevFirstY,
                            prevSecondX, prevSecondY, secondX, secondY, firstX, firstY);
                    }

                    if (listener != null) {
                        listener.onRotate(this);
                    }

                    // The stored pairs are swapped (prevFirst keeps the second pointer), and the
                    // arguments above are swapped the same way, so the old and new vectors both
                    // point from the first pointer to the second.
                    prevFirstX = secondX;
                    prevFirstY = secondY;
                    prevSecondX = firstX;
                    prevSecondY = firstY;
                }
                break;

            case MotionEvent.ACTION_UP:
                firstPointerIndex = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                secondPointerIndex = INVALID_POINTER_ID;
                break;

        }
        return true;
    }

    private float computeAngleDelta(float px1, float py1, float px2, float py2,
                                    float cx1, float cy1, float cx2, float cy2) {
        // Vector from P1 to P2
        final float pVector1X = px1 - px2;
        final float pVector1Y = py1 - py2;

        // Vector from C1 to C2
        final float cVector1X = cx1 - cx2;
        final float cVector1Y = cy1 - cy2;

        // Get angles and compute delta
        final float angle1 = (float) Math.toDegrees((float) Math.atan2(pVector1Y, pVector1X));
        final float angle2 = (float) Math.toDegrees((float) Math.atan2(cVector1Y, cVector1X));

        return updateRotation(angle1, angle2);
    }

    private float updateRotation(float r0, float r1) {
        // Wraps the difference into -180..180 so that crossing the atan2 seam does not read as a
        // nearly full turn: r0 = 170 and r1 = -170 give -340, and adding 360 gives 20 degrees.
        rotationDegrees = (r1 % 360) - (r0 % 360);

        if (rotationDegrees < -180.0f) {
            rotationDegrees += 360.0f;
        } else if (rotationDegrees > 180.0f) {
            rotationDegrees -= 360.0f;
        }
        return rotationDegrees;
    }

    public interface OnRotationGestureListener {
        boolean onRotate(RotationGestureDetector rotationDetector);
    }


    public static class SimpleRotationListener implements OnRotationGestureListener {
        @Override
        public boolean onRotate(RotationGestureDetector rotationDetector) {
            // A no-op listener that returns false for every rotation.
            return false;
        }
    }
}
