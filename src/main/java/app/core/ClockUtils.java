/*
 * Returns milliseconds since boot from SystemClock.uptimeMillis, which stops counting in deep
 * sleep, unless a hook in $ipChange answers instead.
 */
package app.core;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

public class ClockUtils {
    public static transient volatile IpChange $ipChange;

    public static long getUptime() {
        IpChange ipChange = $ipChange;
        return ((Number) (ipChange != null ? ipChange.ipc$dispatch("a.()J", new Object[0]) : Long.valueOf(SystemClock.uptimeMillis()))).longValue();
    }
}
