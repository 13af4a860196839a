/*
 * Reads this process's cumulative received and sent byte counts from TrafficStats, and checks once
 * at class load whether the platform reports them.
 */
package app.media;

import android.net.TrafficStats;
import android.os.Process;

public class TrafficSampler {

    private static boolean available = false;

    private static int uid = -1;

    private static long[] counters = new long[2];

    static {
        uid = Process.myUid();
        counters[0] = TrafficStats.getUidRxBytes(uid);
        counters[1] = TrafficStats.getUidTxBytes(uid);
        available = counters[0] >= 0 && counters[1] >= 0;
    }

    /**
     * Returns the same shared array on every call, with received bytes at index 0 and sent bytes
     * at index 1; when sampling is off it keeps the first readings.
     */
    public static long[] getTrafficBytes() {
        if (available && uid > 0) {
            counters[0] = TrafficStats.getUidRxBytes(uid);
            counters[1] = TrafficStats.getUidTxBytes(uid);
        }
        return counters;
    }

}
