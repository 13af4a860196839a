/*
 * Turns a touch stream into drag and fling callbacks on a GestureListener. DOWN records the start
 * point and opens a VelocityTracker. MOVE reports nothing until the finger has travelled touchSlop
 * from that point, then sends each step as an onDrag delta. UP sends onFling when the tracked
 * speed reaches minFlingVelocity, and UP or CANCEL recycles the tracker. getEventX and getEventY
 * are the only places coordinates are read, so subclasses change which pointer is followed by
 * overriding them.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;

public class FlingGestureDetector implements TouchDetector {

    public static transient volatile IpChange $ipChange;
    /**
     * Must be set before a drag or fling happens, since onTouchEvent calls it without a null
     * check.
     */
    public GestureListener listener;
    /**
     * Pixels per second, taken from the device's ViewConfiguration.
     */
    public final float minFlingVelocity;
    /**
     * Point that the next drag delta is measured from; subclasses reset it when the followed
     * pointer changes.
     */
    public float lastX;
    public float lastY;
    public final float touchSlop;
    /**
     * Becomes true once movement passes touchSlop and stays so until the next DOWN.
     */
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public FlingGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/fiz;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public boolean isScaling() {
        IpChange ipChange = $ipChange;
        // Always false on the local path, since this class has no pinch handling.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    public float getEventX(MotionEvent event) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? event.getX() : ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }

    public float getEventY(MotionEvent event) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? event.getY() : ((Number) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never crossed touchSlop ends here with no fling, as a tap would.
                if (dragging && velocityTracker != null) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    // Only the faster axis is tested: with vX = -300 and vY = 2000, 2000 is
                    // compared against the threshold.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Signs are flipped, so a finger moving right with positive vX arrives as
                        // a negative velocityX.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getEventX(event);
                float y = getEventY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // lastX and lastY stay at the DOWN point until dragging starts, so slop is the
                    // straight-line distance from there: with slop 16, dx 10 and dy 13 give about
                    // 16.4 and start the drag, whose first onDrag carries that whole distance.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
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
            default:
                break;
        }
        // Every event is reported as handled, whatever its action.
        return true;
    }
}
