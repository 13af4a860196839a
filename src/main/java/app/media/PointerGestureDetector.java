/*
 * Extends the single-pointer drag and fling logic to multi-touch by following one active pointer
 * id. onTouchEvent updates that id from DOWN, UP, CANCEL and POINTER_UP, then converts it to an
 * index in the current event. It then runs the inherited logic, whose getEventX and getEventY
 * overrides read coordinates from that index.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.photoview.Compat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerGestureDetector extends FlingGestureDetector {

    public static transient volatile IpChange $ipChange;
    private int activePointerId = -1;
    /**
     * Recomputed for every event, because a pointer's index can shift when other pointers go up.
     */
    private int activePointerIndex = 0;

    public PointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public float getEventX(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // An index the event doesn't hold, such as -1, throws, and the catch falls back to
                // the event's first pointer.
                return event.getX(activePointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }
        return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }

    @Override
    public float getEventY(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                return event.getY(activePointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }
        return ((Number) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)F", new Object[]{this, event})).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        final int action = ev.getAction();
        // Masking strips the pointer index bits, so POINTER_UP matches whichever finger lifted.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = Compat.getPointerIndex(action);
                final int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // When the followed finger lifts, another takes over: index 1 if index 0 went
                    // up, otherwise index 0.
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Restarting from the new finger's position keeps the next MOVE delta from
                    // jumping by the distance between the two fingers.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer the lookup uses id 0; findPointerIndex gives -1 when that id is
        // absent, which getEventX and getEventY then handle through their catch.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }

    // Entry point for hot patches to reach the superclass implementation.
    public static Object ipc$super(PointerGestureDetector detector, String name, Object... args) throws InstantReloadException {
        // Only one name hash is handled, the one routed to the inherited onTouchEvent; any other
        // name throws.
        if (name.hashCode() != -1995881213) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fiw"));
        }
        boolean handled = detector.super$onTouchEvent((MotionEvent) args[0]);
        return new Boolean(handled);
    }

    /**
     * A static method can't use super, so this private bridge gives ipc$super the inherited
     * onTouchEvent.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
