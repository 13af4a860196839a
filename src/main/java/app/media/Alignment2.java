/*
 * Rounds value up to the next multiple of a power-of-two alignment.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class Alignment2 {
    public static transient volatile IpChange $ipChange;

    public static int alignUp(int value, int alignment) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(II)I", new Object[]{Integer.valueOf(value), Integer.valueOf(alignment)})).intValue();
        }
        // Example: value 10, alignment 8 gives mask 7, so (10 + 7) & ~7 = 16.
        int mask = alignment - 1;
        return (value + mask) & (~mask);
    }
}
