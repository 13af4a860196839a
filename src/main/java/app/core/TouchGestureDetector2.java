/*
 * Turns single-pointer touch streams into drag and fling callbacks. Movement is ignored until it
 * exceeds the platform touch slop. After that, each move reports the delta since the last reported
 * point through onTranslate. On release after a drag, velocity from a VelocityTracker decides
 * whether to report a fling through onTransform. Scaling is never detected here, and every event
 * is consumed.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;

public class TouchGestureDetector2 implements GestureHandler {
    public static transient volatile IpChange $ipChange;

    private VelocityTracker velocityTracker;
    /**
     * Both thresholds come from the device's ViewConfiguration in pixels, so they follow screen
     * density.
     */
    public final float minFlingVelocity;
    public final float touchSlop;
    private boolean dragging;

    public float lastX;
    public float lastY;
    /**
     * Called without a null check on drag and fling, so it must be set before events arrive.
     */
    public TransformListener listener;

    @Override
    public void setListener(TransformListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dsh;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    public TouchGestureDetector2(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
    }

    public float getEventX(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
        } else {
            return event.getX();
        }
    }

    public float getEventY(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("b.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
        } else {
            return event.getY();
        }
    }

    @Override
    public boolean isScaling() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        } else {
            // Only translation and fling are detected, so scaling is always reported as false.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new tracker is obtained on each down, and the one from the previous
                    // gesture is recycled on up or cancel.
                    velocityTracker = VelocityTracker.obtain();
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }

                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = getEventX(event);
                    final float y = getEventY(event);
                    final float dx = x - lastX;
                    final float dy = y - lastY;
                    // Before dragging starts, lastX and lastY stay at the down point, so the slop
                    // test uses total travel. For example, with a slop of 24, a move of (10,20)
                    // gives 22.4 and no drag, while (15,20) gives 25, starts the drag and reports
                    // onTranslate(15,20).
                    if (!dragging) {
                        dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }
                    // Once dragging, each move reports only the step since the last reported
                    // point, and only these moves feed the tracker.
                    if (dragging) {
                        listener.onTranslate(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        velocityTracker.addMovement(event);
                        // 1000 gives velocities in pixels per second. A fling fires when either
                        // axis reaches minFlingVelocity, and the listener gets the release point
                        // with both velocities negated.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onTransform(lastX, lastY, -vX, -vY);
                        }
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Returning true for every action keeps the following events of the gesture coming to
            // this detector.
            return true;
        }
    }

}
