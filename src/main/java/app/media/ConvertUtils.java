/*
 * Small static conversions: a millisecond count to "mm:ss", strings to long or int with a
 * fallback, and a list joined with commas. Each method hands its arguments to ipc$dispatch of the
 * static $ipChange field when that field holds an IpChange, and otherwise runs its own body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ConvertUtils {

    public static transient volatile IpChange $ipChange;

    public static String formatTime(long ms) {
        IpChange $ipChange = ConvertUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{Long.valueOf(ms)});
        }
        // The pattern shows only minutes within an hour, and GMT keeps the local zone from adding
        // an offset. 125000 ms gives "02:05", but 3725000 ms (1 h 2 min 5 s) also gives "02:05".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(Long.valueOf(ms));
    }

    public static long parseLong(String s, long dft) {
        IpChange $ipChange = ConvertUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{s, Long.valueOf(dft)})).longValue();
        }
        // Returns dft for null, empty or malformed input such as "12abc", and for values outside
        // the long range, since parseLong throws for all of these.
        try {
            return Long.parseLong(s);
        } catch (Throwable th) {
            return dft;
        }
    }

    public static int parseInt(String s, int dft) {
        IpChange $ipChange = ConvertUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{s, Integer.valueOf(dft)})).intValue();
        }
        // Same fallback rule as parseLong, with values outside the int range also giving dft.
        try {
            return Integer.parseInt(s);
        } catch (Throwable th) {
            return dft;
        }
    }

    public static String join(List<String> ua) {
        IpChange $ipChange = ConvertUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{ua});
        }
        // A null or empty list gives "".
        if (ua == null || ua.size() <= 0) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        // Commas go only between elements: ["a", "b", "c"] gives "a,b,c", and a null element
        // appears as "null".
        for (int i = 0; i < ua.size(); i++) {
            String tmp = ua.get(i);
            if (i == 0) {
                buffer.append(tmp);
            } else {
                buffer.append(",").append(tmp);
            }
        }
        return buffer.toString();
    }
}
