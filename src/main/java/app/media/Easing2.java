/*
 * Static cubic easing curves that map elapsed time to a value moving from 'from' by 'delta' over
 * 'duration'. Each one dispatches through $ipChange when that field is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class Easing2 {

    public static transient volatile IpChange $ipChange;

    public static float easeOutCubic(float time, float from, float delta, float duration) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Shifts progress into the range -1 to 0. For example, time 5 of duration 10 gives
            // -0.5, so the result is from + 0.875 * delta, and time = duration yields from +
            // delta.
            float time2 = (time / duration) - 1.0f;
            return delta * ((time2 * time2 * time2) + 1.0f) + from;
        }
        return ((Number) ipChange.ipc$dispatch("a.(FFFF)F", new Object[]{Float.valueOf(time), Float.valueOf(from), Float.valueOf(delta), Float.valueOf(duration)})).floatValue();
    }

    public static float easeInOutCubic(float time, float from, float delta, float duration) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Progress is measured in half-durations, so t runs from 0 to 2. Below 1 the curve
            // speeds up and above 1 it slows down. Both halves give from + delta/2 at t = 1, and
            // the end gives from + delta.
            float d = duration / 2.0f;
            float t = time / d;
            if (t < 1.0f) {
                return (delta / 2.0f) * t * t * t + from;
            }
            float t2 = t - 2.0f;
            return (delta / 2.0f) * ((t2 * t2 * t2) + 2.0f) + from;
        }
        return ((Number) ipChange.ipc$dispatch("b.(FFFF)F", new Object[]{Float.valueOf(time), Float.valueOf(from), Float.valueOf(delta), Float.valueOf(duration)})).floatValue();
    }
}
