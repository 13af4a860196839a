/*
 * Wraps an Android MotionEvent so callers can read pointer coordinates by index. create first
 * builds a MultiTouchMotionEvent, which reads each pointer directly. If that class fails
 * verification, create returns this base class instead, which serves only the first pointer. When
 * $ipChange is set, every method forwards its call to that hook instead of running its own body.
 */
package app.core;

import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class MotionEventWrapper {
    public static transient volatile IpChange $ipChange;
    public MotionEvent event;

    public MotionEventWrapper(MotionEvent e) {
        this.event = e;
    }

    public static MotionEventWrapper create(MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MotionEventWrapper) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Ltb/aup;", new Object[]{e});
        }
        // Catching VerifyError keeps a failed subclass load from reaching the caller; the object
        // returned then answers only index 0.
        try {
            return new MultiTouchMotionEvent(e);
        } catch (VerifyError e2) {
            // Multi-pointer API unavailable on this platform; fall back to single pointer
            return new MotionEventWrapper(e);
        }
    }

    public int getAction() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.event.getAction() : ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    public float getX() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.event.getX() : ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
    }

    /**
     * In this single-pointer fallback the index is only checked; the coordinate always comes from
     * the event's primary getX.
     */
    public float getXAt(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            checkPointerIndex(index);
            return getX();
        }
        return ((Number) ipChange.ipc$dispatch("a.(I)F", new Object[]{this, new Integer(index)})).floatValue();
    }

    public float getY() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.event.getY() : ((Number) ipChange.ipc$dispatch("c.()F", new Object[]{this})).floatValue();
    }

    public float getYAt(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            checkPointerIndex(index);
            return getY();
        }
        return ((Number) ipChange.ipc$dispatch("b.(I)F", new Object[]{this, new Integer(index)})).floatValue();
    }

    /**
     * Throws for any index above 0, while 0 and negative values pass, so getXAt(1) fails and
     * getXAt(0) equals getX().
     */
    private void checkPointerIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (index > 0) {
                throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
            }
        } else {
            ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(index)});
        }
    }
}
