package app.media;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class HttpDateUtils {

    private static volatile long serverTimeOffset = 0;

    /**
     * Parses an HTTP date string and returns the corresponding Date object.
     * @param dateString HTTP date formatted as EEE, dd MMM yyyy HH:mm:ss "GMT"
     * @return date date object
     */
    public static Date parseDate(String dateString) throws ParseException {
        return createDateFormat().parse(dateString);
    }

    private static DateFormat createDateFormat() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. US locale
        // and GMT keep parsing independent of device settings.
        DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return df;
    }

    public synchronized static void setServerTimeOffset(long serverTime) {
        // This stores server time minus local time. For example, a server 1000 ms ahead gives an
        // offset of 1000.
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }
}
