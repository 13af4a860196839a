/*
 * Formats the current time with one shared "yyyy-MM-dd HH:mm:ss" pattern; a set $ipChange hook
 * takes over the call.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    public static transient volatile IpChange $ipChange;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getCurrentTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        Date currentTime = new Date();
        String timeString;
        // SimpleDateFormat keeps mutable state and is not thread-safe, so the shared instance is
        // locked while formatting; without the lock, concurrent calls can garble output.
        synchronized (dateFormat) {
            timeString = dateFormat.format(currentTime);
        }
        return timeString;
    }
}
