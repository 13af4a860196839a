/*
 * Measures the distance between two touch points of a MotionEvent, as used for pinch gestures.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 捏合手势helper
 */
public class PinchGestureHelper
{
    public static transient volatile IpChange $ipChange;

    public static final int POINTERS_TWO = 2;

    private final Context context;

    public PinchGestureHelper(Context context)
    {
        this.context = context;
    }

    /**
     * @return 捏合指两点距离
     */
    public static float pinchDistance(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{event})).floatValue();
        }
        // Only events with exactly two pointers are measured; one or three pointers give 0.
        // Example: pointers at (0,0) and (30,40) differ by 30 and 40, so the result is sqrt(900 +
        // 1600) = 50.
        if(event.getPointerCount() == POINTERS_TWO) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }


}
