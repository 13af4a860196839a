/*
 * Returns local System.currentTimeMillis() plus ServerClock3's offset times 1000, so the offset
 * counts as seconds; for example, an offset of 2 adds 2000 ms.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ServerClock2 {
    public static transient volatile IpChange $ipChange;

    public static long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        return System.currentTimeMillis() + ServerClock3.getServerTimeOffset() * 1000L;
    }
}
