/*
 * Wall-clock helpers in milliseconds based on System.currentTimeMillis; millisSince is
 * elapsedMillis with the current time as the end.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Consulted by millisSince and elapsedMillis but not by now().
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The wall clock's time, in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 获取从startTime开始到目前为止经过的毫秒数
     */
    public static long millisSince(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(J)J", new Object[]{new Long(startTime)})).longValue();
        }
        return elapsedMillis(startTime, System.currentTimeMillis());
    }

    /**
     * 获取从start到end之间经过的毫秒数
     */
    public static long elapsedMillis(long start, long end) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(JJ)J", new Object[]{new Long(start), new Long(end)})).longValue();
        }
        // toMillis on a millisecond value returns it unchanged, so this is end - start; e.g. start
        // 1000 and end 1750 give 750, and an end before start gives a negative value, as can a
        // wall-clock adjustment between the two readings.
        return TimeUnit.MILLISECONDS.toMillis(end - start);
    }
}
