package com.taobao.weex.base;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Utility class for common float operations.
 *
 */
public class FloatUtils {
    public static transient volatile IpChange $ipChange;

    /**
     *
     * @param a the first float to compare
     * @param b the second float to compare
     * @return whether two float values are within 0.00001, or both NaN
     */
    public static boolean floatsEqual(float a, float b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(FF)Z", new Object[]{new Float(a), new Float(b)})).booleanValue();
        } else if (Float.isNaN(a) || Float.isNaN(b)) {
            return Float.isNaN(a) && Float.isNaN(b);
        } else if (Math.abs(b - a) < 0.00001f) {
            return true;
        } else {
            return false;
        }
    }

}
