/*
 * Formats a duration in milliseconds as zero-padded "minutes:seconds", first offering the call to
 * ipc$dispatch of the static $ipChange field.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Formatter about time
 *
 */
public class TimeFormatter {

    public static transient volatile IpChange $ipChange;

    public static String formatDuration(long duration) {
        IpChange $ipChange = TimeFormatter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{Long.valueOf(duration)});
        }
        // Fractions of a second are dropped: 125999 ms gives 125 s.
        int sec = (int) (duration / 1000);
        String min = "00";
        String second = "00";
        // Negative durations keep the "00:00" defaults. Minutes are not capped at 59: 125 s gives
        // "02:05", and 3725 s gives "62:05".
        if (duration >= 0) {
            int rest = sec % 60;
            int cmin = (sec - rest) / 60;
            min = cmin < 10 ? "0" + cmin : String.valueOf(cmin);
            second = rest < 10 ? "0" + rest : String.valueOf(rest);
        }
        StringBuilder append = new StringBuilder().append(min).append(":");
        return append.append(second).toString();
    }
}
