/*
 * Subclass that wrap returns first: it reads each pointer's coordinates straight from the
 * MotionEvent by index instead of only the first pointer. ipc$super handles no names, so every
 * call throws InstantReloadException.
 */
package app.media;

import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MultiTouchEvent extends MotionEventWrapper {
    public static transient volatile IpChange $ipChange;

    public MultiTouchEvent(MotionEvent motionEvent) {
        super(motionEvent);
    }

    /**
     * No index check here; the accepted range is whatever MotionEvent.getX(int) accepts for this
     * event.
     */
    @Override
    public float getXAt(int i) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.event.getX(i) : ((Number) ipChange.ipc$dispatch("a.(I)F", new Object[]{this, new Integer(i)})).floatValue();
    }

    @Override
    public float getYAt(int i) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.event.getY(i) : ((Number) ipChange.ipc$dispatch("b.(I)F", new Object[]{this, new Integer(i)})).floatValue();
    }

    /**
     * Every name falls through to the throw, reporting the name, its hash code and a fixed class
     * label.
     */
    public static Object ipc$super(MultiTouchEvent instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/bon"));
    }
}
