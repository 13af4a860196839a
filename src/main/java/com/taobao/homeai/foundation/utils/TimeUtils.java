/*
 * Provides time constants in milliseconds and reads server time from a ServerTimeService obtained
 * through BeanLoader.
 */
package com.taobao.homeai.foundation.utils;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.BeanLoader;
import app.core.ServerTimeService;

public class TimeUtils {
    public static transient volatile IpChange $ipChange;
    /** milliseconds per minute */
    public static final long ONE_MINUS = 60000L;
    /** milliseconds per hour */
    public static final long ONE_HOUR = 60*ONE_MINUS;
    /**
     * 24 hours is 86,400,000 ms, and TWELVE_HOUR below is 43,200,000 ms.
     */
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long TWELVE_HOUR = 12 * ONE_HOUR;

    private static StringBuffer scratchBufferA = new StringBuffer(16);

    private static StringBuffer scratchBufferB = new StringBuffer(16);

    /**
     * A ServerTimeService is obtained from BeanLoader on every call; nothing is cached here.
     */
    public static long getServerTime() {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange supplies the result instead of the service.
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }

        ServerTimeService group = BeanLoader.create(ServerTimeService.class);
        // The value comes straight from the service's getServerTime, with no adjustment here.
        return group.getServerTime();
    }
}
