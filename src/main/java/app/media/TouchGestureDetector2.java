/*
 * Turns single-pointer touch events into drag and fling callbacks for a ScaleListener2. Moves past
 * the touch slop are forwarded as deltas to onMove. On release, if the tracked velocity is fast
 * enough, it is negated and passed with the release point to onRotate. getEventX and getEventY are
 * the hooks a subclass overrides to choose which pointer is read. setScaleListener must be called
 * before any drag, because listener is used without a null check.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector2 implements GestureHandler {
    public final float minFlingVelocity;
    public final float touchSlop;

    private VelocityTracker velocityTracker;

    public float prevX;
    public float prevY;

    private boolean isDragging;

    public ScaleListener2 listener;

    public TouchGestureDetector2(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public float getEventX(MotionEvent event) {
        return event.getX();
    }

    public float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                prevX = getEventX(event);
                prevY = getEventY(event);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float eventX = getEventX(event);
                final float eventY = getEventY(event);
                final float dx = eventX - prevX;
                final float dy = eventY - prevY;

                // dragging starts once the pointer has moved beyond the touch slop
                if (!isDragging) {
                    // Until dragging starts, prevX and prevY stay at the down point, so the slop
                    // test uses the total distance. With a slop of 8, dx = 6 and dy = 6 give about
                    // 8.49, so dragging starts, and the first onMove then receives that whole
                    // offset.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onMove(dx, dy);

                    prevX = eventX;
                    prevY = eventY;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (null != velocityTracker) {
                        prevX = getEventX(event);
                        prevY = getEventY(event);

                        velocityTracker.addMovement(event);
                        // Velocities are in pixels per second, and a fling needs either axis at or
                        // above the minimum.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onRotate(prevX, prevY, -vX, -vY);
                        }
                    }
                }
                // The tracker is recycled on every release, whether or not a fling was reported,
                // and a new one is obtained on the next down.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public void setScaleListener(ScaleListener2 scaleListener) {
        listener = scaleListener;
    }
}
