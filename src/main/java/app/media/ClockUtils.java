/*
 * Returns milliseconds since boot, not counting deep sleep, from SystemClock.uptimeMillis unless
 * the static IpChange hook supplies the value instead.
 */
package app.media;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

public class ClockUtils {
    
    public static transient volatile IpChange $ipChange;

    public static long getUptimeMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        return SystemClock.uptimeMillis();
    }
}
