/*
 * Turns raw touch events into drag and fling callbacks for one pointer. A drag starts once the
 * finger has moved at least the system touch slop from where it went down; from then on each move
 * reports its delta. On lift the recorded motion yields a velocity, and a fast enough one is
 * reported as a fling. Subclasses change where coordinates come from and add pinch scaling.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 手势检测基类
 */
public class TouchGestureDetector implements TouchDetector {
    public final float touchSlop;
    public final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    public float lastX;
    public float lastY;
    /**
     * Set once the slop is passed, cleared on each ACTION_DOWN.
     */
    private boolean dragging;

    /**
     * Called with no null check, so setListener must come before events arrive.
     */
    public OnGestureListener listener;

    @Override
    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public TouchGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 获取X坐标
     */
    public float getPointerX(MotionEvent event) {
        return event.getX();
    }

    /**
     * 获取Y坐标
     */
    public float getPointerY(MotionEvent event) {
        return event.getY();
    }

    /**
     * 是否在操作中
     */
    @Override
    public boolean isInProgress() {
        return false;
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events end up in default and are ignored
        // here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // Velocity is measured in pixels per second, over the moves added while
                    // dragging.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();
                    // A fling needs the faster axis to reach the system minimum, e.g. vX 100 and
                    // vY -600 with a minimum of 150 qualify.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Velocities are negated before reaching the listener, while the position
                        // is the finger's last position.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getPointerX(event);
                float y = getPointerY(event);
                // Before dragging starts lastX and lastY stay at the down point, so the slop test
                // measures total distance from there.
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // For example, with a slop of 8, dx 6 and dy 8 give a distance of 10 and start
                    // the drag.
                    dragging = Math.sqrt((dx * dx) + (dy * dy))
                            >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }

        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

}
