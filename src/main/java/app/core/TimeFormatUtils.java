/*
 * Formats millisecond timestamps as date strings, dates a file by its last-modified time, and
 * renders a count of seconds as zero-padded minutes:seconds; formatDate and getFileDateString both
 * route through formatTime. Each method defers to ipc$dispatch when the $ipChange hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time format utility
 *
 */
public class TimeFormatUtils {
    public static transient volatile IpChange $ipChange;

    public static String formatTime(long time, String schema){
        IpChange ipChange = $ipChange;
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads; the default time zone is used, and an invalid pattern makes the constructor
        // throw.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDateFormat(schema,Locale.CHINA).format(new Date(time)) : (String) ipChange.ipc$dispatch("a.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(time), schema});
    }

    public static String formatDate(long time){
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? formatTime(time,"yyyy-MM-dd") : (String) ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{new Long(time)});
    }

    public static String getFileDateString(String path){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{path});
        }
        File file = new File(path);
        // A missing path yields a fixed fallback string rather than formatting a zero timestamp.
        return file.exists() ? formatDate(file.lastModified()) : "1970-01-01";
    }

    /**
     * @param time duration
     * @return the formatted time string
     */
    public static String formatDuration(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(J)Ljava/lang/String;", new Object[]{new Long(time)});
        }
        StringBuffer buffer = new StringBuffer();
        // Minutes are never wrapped into hours: 125 gives 02:05 and 3725 gives 62:05.
        long minute = time / 60;
        long second = time % 60;
        if(minute < 10){
            buffer.append("0");
        }
        buffer.append(minute).append(":");
        if(second < 10){
            buffer.append("0");
        }
        buffer.append(second);
        return buffer.toString();
    }
}
