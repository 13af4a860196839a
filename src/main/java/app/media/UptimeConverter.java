/*
 * Maps a wall-clock millisecond time onto the uptime clock. Zero or negative input gives 0.
 */
package app.media;

import android.os.SystemClock;

public class UptimeConverter {
    public static long toUptime(long currentTimeMillis) {
        if (currentTimeMillis <= 0) {
            return 0;
        }
        return SystemClock.uptimeMillis() - System.currentTimeMillis() + currentTimeMillis;
    }
}
