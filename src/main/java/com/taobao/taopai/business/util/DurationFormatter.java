/*
 * Turns a millisecond duration into an "MM:SS" string, padding each part to two digits.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

public class DurationFormatter {

    public static transient volatile IpChange $ipChange;

    public static String formatDuration (long durationMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{new Long(durationMs)});
        }
        StringBuffer buffer = new StringBuffer();
        // Minutes are not wrapped into hours, and leftover milliseconds are truncated: 125,999 ms
        // gives min 2 and secs 5, so "02:05", while 3,600,000 ms gives "60:00".
        long min = durationMs / (60 * 1000);
        buffer.append(min < 10 ? "0" + min : min).append(":");
        long secs = durationMs % (60 * 1000) / (1000);
        buffer.append(secs < 10 ? "0" + secs : secs);
        return buffer.toString();
    }
}
