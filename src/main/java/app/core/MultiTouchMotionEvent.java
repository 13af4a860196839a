/*
 * Multi-pointer form of the wrapper whose indexed getters call MotionEvent.getX(index) and
 * getY(index) directly, with no index check of their own.
 */
package app.core;

import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class MultiTouchMotionEvent extends MotionEventWrapper {
    public static transient volatile IpChange $ipChange;

    public MultiTouchMotionEvent(MotionEvent e) {
        super(e);
    }

    @Override
    public float getXAt(int index) {
        IpChange ipChange = $ipChange;
        // An index outside the event's pointer count is left to MotionEvent to handle.
        return ipChange == null ? this.event.getX(index) : ((Number) ipChange.ipc$dispatch("a.(I)F", new Object[]{this, new Integer(index)})).floatValue();
    }

    @Override
    public float getYAt(int index) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.event.getY(index) : ((Number) ipChange.ipc$dispatch("b.(I)F", new Object[]{this, new Integer(index)})).floatValue();
    }
}
