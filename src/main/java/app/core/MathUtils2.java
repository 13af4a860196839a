package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class MathUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * i2 must be a power of two. For example, alignUp(13, 8) = 20 & ~7 = 16.
     */
    public static int alignUp(int i, int i2) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? ((Number) ipChange2.ipc$dispatch("a.(II)I", new Object[]{new Integer(i), new Integer(i2)})).intValue() : (~(i2 - 1)) & (i + i2 + (-1));
    }
}
