/*
 * Formats a millisecond count as a timecode with hundredths, as mm:ss.hh under an hour and
 * h:mm:ss.hh from an hour up. Example: 83450 gives 01:23.45 and 3723450 gives 1:02:03.45.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimecodeFormatter {
    public static transient volatile IpChange $ipChange;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatTimecode(int millis) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(millis)});
        }
        int hundredths = (millis / 10) % 100;
        millis /= 1000;
        int sec = millis % 60;
        millis /= 60;
        int min = millis % 60;
        int hour = millis / 60;
        // Hours appear only when non-zero and are not padded; Locale.ROOT keeps the digits the
        // same on every device locale.
        if (hour > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d.%02d", Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec), Integer.valueOf(hundredths));
        }
        return String.format(Locale.ROOT, "%02d:%02d.%02d", Integer.valueOf(min), Integer.valueOf(sec), Integer.valueOf(hundredths));
    }
}
