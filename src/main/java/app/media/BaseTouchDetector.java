/*
 * Base for a gesture detector that sends each MotionEvent of a gesture to one of two abstract
 * hooks and keeps copies of the gesture's first and latest events. onTouchEvent strips the pointer
 * index from the action and calls onTouchDown while inProgress is false, and onTouchUp once a
 * subclass has set it. recordEvent compares the latest event with startEvent to derive elapsed
 * time and pressures. reset recycles both stored copies and clears inProgress. Subclasses must set
 * startEvent before calling recordEvent, which reads it without a null check.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 基础的手势识别器，在一次完整的手势识别流程中，
 * 其生命周期为：从onTouchDown到onTouchUp(Action_up或Action_cancel)
 */
public abstract class BaseTouchDetector {

    public static transient volatile IpChange $ipChange;
    public final Context    context;
    public MotionEvent      startEvent;
    public MotionEvent      lastEvent;
    /**
     * Milliseconds between startEvent and the last recorded event, taken from their event times.
     */
    public long               timeDelta;
    public float            currentPressure;
    public float            startPressure;

    /**
     * Chooses which hook onTouchEvent calls; reset sets it back to false.
     */
    public boolean      inProgress;

    public BaseTouchDetector(final Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(final MotionEvent event) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Masking with 255 keeps only the low byte, which drops the pointer-index bits, e.g.
        // 0x0105 (second finger down) becomes 5.
        final int action = (event.getAction() & 255);
        if (!this.inProgress) {
            onTouchDown(action, event);
        } else {
            onTouchUp(action, event);
        }
        // The event is always reported as consumed, whichever hook ran.
        return true;
    }

    public abstract void onTouchDown(int action,MotionEvent event);

    public abstract void onTouchUp(int action,MotionEvent event);

    /**
     * 记录手势事件，以便计算手势识别结果（如平移或者角度）
     */
    public void recordEvent(final MotionEvent event) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }
        final MotionEvent sEvent = this.startEvent;
        // The previous copy is recycled before a new one is obtained, so only one pooled copy is
        // held; the incoming event is copied because the framework may reuse it after dispatch.
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        this.lastEvent = MotionEvent.obtain(event);
        this.timeDelta = (event.getEventTime() - sEvent.getEventTime());
        // Pressure is read at the action index, the pointer this event's action refers to; for a
        // plain move that index is 0.
        this.currentPressure = event.getPressure(event.getActionIndex());
        this.startPressure = sEvent.getPressure(sEvent.getActionIndex());
    }

    public void reset() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each field is null-checked so reset can also run on an idle detector, as it does at the
        // start of every ACTION_DOWN.
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        this.inProgress = false;
    }
}
