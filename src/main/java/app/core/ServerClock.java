/*
 * Derives current wall-clock time from the boot-time clock plus an offset captured once when the
 * class loads. Later changes to the device clock do not shift the result unless the public offset
 * field is reassigned.
 */
package app.core;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

public class ServerClock {
    public static transient volatile IpChange $ipChange;
    // 墙上时钟与开机时长之差
    public static long timeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    public static long serverTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        // For example, if the offset is 1,000,000 and elapsedRealtime is 5,000, the result is
        // 1,005,000.
        return SystemClock.elapsedRealtime() + timeOffset;
    }
}
