/*
 * Turns a millisecond duration into minutes:seconds, each padded to two digits: 754000 gives 12:34
 * and 65000 gives 01:05, while minutes do not wrap at 60, so 3720000 gives 62:00.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Formats a duration in milliseconds as mm:ss
 */
public class TimeFormatter {
    public static transient volatile IpChange $ipChange;

    public static String formatDuration(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{new Long(duration)});
        }
        StringBuffer sb = new StringBuffer();
        long min = duration / (60 * 1000);
        sb.append(min < 10 ? "0" + min : min).append(":");

        long sec = (duration % (60 * 1000)) / 1000;
        sb.append(sec < 10 ? "0" + sec : sec);
        return sb.toString();
    }
}
