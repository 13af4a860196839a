/*
 * Rounds an int up to the next multiple of a power-of-two alignment using a bit mask.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class MathUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * alignment must be a power of two. For example, alignUp(13, 8) = 20 & ~7 = 16.
     */
    public static int alignUp(int value, int alignment) {
        IpChange ipChange2 = $ipChange;
        // A value already aligned stays as it is, so 16 with alignment 8 gives 16. Near
        // Integer.MAX_VALUE the sum wraps negative.
        return ipChange2 != null ? ((Number) ipChange2.ipc$dispatch("a.(II)I", new Object[]{new Integer(value), new Integer(alignment)})).intValue() : (~(alignment - 1)) & (value + alignment + (-1));
    }
}
