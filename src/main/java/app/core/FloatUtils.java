/*
 * Lenient float parsing with a fallback value, and a test for whether a float has no fractional
 * part.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class FloatUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Any parse failure returns fallback, including a null text (NullPointerException).
     */
    public static float parseFloat(String text, float fallback) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return ((Number) ipChange2.ipc$dispatch("a.(Ljava/lang/String;F)F", new Object[]{text, new Float(fallback)})).floatValue();
        }
        try {
            return Float.parseFloat(text);
        } catch (Exception unused) {
            return fallback;
        }
    }

    public static boolean isWhole(float value) {
        IpChange ipChange2 = $ipChange;
        // Widening to double is exact, so 3.0f gives true and 2.5f false; NaN gives false because
        // NaN never equals itself, and infinities give true.
        return ipChange2 != null ? ((Boolean) ipChange2.ipc$dispatch("a.(F)Z", new Object[]{new Float(value)})).booleanValue() : Math.floor((double) value) == ((double) value);
    }
}
