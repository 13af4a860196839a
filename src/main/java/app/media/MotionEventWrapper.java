/*
 * Gives uniform coordinate access to a MotionEvent. wrap prefers the MultiTouchEvent subclass,
 * which reads any pointer index. If loading that subclass raises VerifyError, it falls back to
 * this base class. The base class serves only the first pointer, and validatePointerIndex rejects
 * any index above 0 before getX or getY is read.
 */
package app.media;

import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class MotionEventWrapper {
    public static transient volatile IpChange $ipChange;
    public MotionEvent event;

    public MotionEventWrapper(MotionEvent motionEvent) {
        this.event = motionEvent;
    }

    /**
     * Callers should create wrappers here rather than through a constructor, so the subclass is
     * chosen when it can load and the base class otherwise.
     */
    public static MotionEventWrapper wrap(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MotionEventWrapper) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Ltb/boo;", new Object[]{motionEvent});
        }
        try {
            return new MultiTouchEvent(motionEvent);
        } catch (VerifyError unused) {
            return new MotionEventWrapper(motionEvent);
        }
    }

    public int getAction() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.event.getAction() : ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    public float getX() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.event.getX() : ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
    }

    /**
     * The index is checked and then ignored, so getXAt(0) returns the same value as getX().
     */
    public float getXAt(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(I)F", new Object[]{this, new Integer(i)})).floatValue();
        }
        validatePointerIndex(i);
        return getX();
    }

    public float getY() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.event.getY() : ((Number) ipChange.ipc$dispatch("c.()F", new Object[]{this})).floatValue();
    }

    public float getYAt(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(I)F", new Object[]{this, new Integer(i)})).floatValue();
        }
        validatePointerIndex(i);
        return getY();
    }

    /**
     * Example: getXAt(1) or getYAt(1) throws IllegalArgumentException, while index 0 passes
     * through unchanged.
     */
    private void validatePointerIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(i)});
        } else if (i > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }
}
