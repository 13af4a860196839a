/*
 * Adds pinch scaling on top of the pointer-following drag and fling logic. Each event goes first
 * to a ScaleGestureDetector, whose listener passes finite scale factors and the focus point to
 * GestureListener.onScale. The event then goes to the inherited onTouchEvent, so drag callbacks
 * keep coming during a pinch. isScaling reports whether the scale detector is mid-gesture.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleGestureTouchDetector extends PointerGestureDetector {

    public static transient volatile IpChange $ipChange;
    public final ScaleGestureDetector scaleDetector;

    public ScaleGestureTouchDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.OnScaleGestureListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            return ((Boolean) ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
                        }
                        // The factor is the ratio of the current finger span to the previous one:
                        // fingers going from 200 to 220 pixels apart give 1.1.
                        float scaleFactor = detector.getScaleFactor();
                        // Returning false tells ScaleGestureDetector the event wasn't used, so it
                        // keeps accumulating movement until an event is handled.
                        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                            return false;
                        }
                        // listener is the inherited field, read at call time, so it must be set
                        // before the first pinch.
                        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            return ((Boolean) ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
                        }
                        // Returning true accepts every pinch, so onScale calls follow.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // NO-OP
                        } else {
                            ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
                        }
                    }
                });
    }

    @Override
    public boolean isScaling() {
        IpChange ipChange = $ipChange;
        // True from the scale's begin to its end, as ScaleGestureDetector reports it.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? scaleDetector.isInProgress() : ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Its return value is ignored; the result of the inherited onTouchEvent is returned
        // instead.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // Entry point for hot patches to reach the superclass implementation.
    public static Object ipc$super(ScaleGestureTouchDetector detector, String name, Object... args) throws InstantReloadException {
        // Only one name hash is handled, the one routed to the inherited onTouchEvent; any other
        // name throws.
        if (name.hashCode() != -1995881213) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fix"));
        }
        boolean handled = detector.super$onTouchEvent((MotionEvent) args[0]);
        return new Boolean(handled);
    }

    /**
     * Bridge letting the static ipc$super reach the inherited onTouchEvent, which it can't call
     * through super.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
