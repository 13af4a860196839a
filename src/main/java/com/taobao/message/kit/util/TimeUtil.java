package com.taobao.message.kit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the message kit.
 */
public class TimeUtil {

    /**
     * A buffer that time formatters clear, fill and copy out (see MsgCenterUtils).
     */
    public static final StringBuffer sBuffer = new StringBuffer();

    /**
     * The time written in pattern (such as "yyyy-MM-dd HH:mm:ss", local time) in milliseconds;
     * 0 when time is empty or not in that pattern.
     */
    public static long string2timestamps(String time, String pattern) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A time as the message center's category list shows it, by the store's FastFormatTimeUDF
     * rules ("HH:mm" today, "昨天", a weekday within the week, else "yy/MM/dd"); empty for no time.
     */
    public static String formatTimeForMsgCenterCategory(long time) {
        return com.taobao.message.ui.messageflow.view.util.TimeUtil.formatTimeForMsgCenterCategory(time);
    }

    /**
     * As above, with a time older than the week (the "yy/MM/dd" form) in the given format, as the
     * interaction page shows a message's time ("yy/MM/dd HH:mm").
     */
    public static String formatTimeForMsgCenterCategory(long time, SimpleDateFormat olderFormat) {
        String text = formatTimeForMsgCenterCategory(time);
        return text.indexOf('/') >= 0 ? olderFormat.format(new Date(time)) : text;
    }
}
