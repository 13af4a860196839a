/*
 * Formats a duration as mm:ss, or as hh:mm:ss once it reaches an hour, from either milliseconds or
 * seconds. Both methods write into one shared StringBuilder through a Formatter bound to it. Each
 * clears the buffer first and copies the result out with toString.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    public static transient volatile IpChange $ipChange;
    /**
     * The Formatter appends to this buffer, so after each call it holds only the latest result.
     */
    public static java.lang.StringBuilder buffer = new StringBuilder();
    public static Formatter formatter = new Formatter(buffer, Locale.getDefault());

    public static String formatDuration(int millis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(millis)});
        }
        // Example: 3725000 ms gives 3725 s, then 5 s, 2 min and 1 h, so "01:02:05". 65000 ms gives
        // "01:05". Leftover milliseconds are dropped.
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Without this reset, each call's output would be appended after the previous one.
        buffer.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString() : formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    public static String formatSeconds(int totalSeconds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{new Integer(totalSeconds)});
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so 360000 s prints "100:00:00". %02d only pads to a minimum of
        // two digits.
        int hours = totalSeconds / 3600;
        buffer.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString() : formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }
}
