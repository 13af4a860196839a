/*
 * Formats epoch-millisecond times as date strings and a file's last-modified time as a yyyy-MM-dd
 * date. Also turns a count of seconds into a zero-padded minutes:seconds string.
 */
package app.media;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {

    public static String formatDate(long time, String formatterstring) {
        SimpleDateFormat format = new SimpleDateFormat(formatterstring, Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }


    public static String formatFileDate(String path) {
        File f = new File(path);
        if (f.exists()) {
            return formatDate(f.lastModified());
        } else {
            // A missing file gets the epoch date string instead of a formatted time.
            return "1970-01-01";
        }
    }

    /**
     * duration is in seconds. For example, 125 gives minute 2 and second 5, written as 02:05.
     * Minutes are not folded into hours, so 3725 gives 62:05.
     */
    public static String formatDuration(long duration) {
        StringBuffer sb = new StringBuffer();
        long minute = duration / 60;
        long second = duration % 60;
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }
}
