/*
 * Lists location timeouts in milliseconds, where DEFAULT's 0 means the system default timeout is
 * used, as its comment says. getMilliSeconds and setMilliSeconds dispatch through $ipChange when
 * it holds a handler and otherwise read or write the field.
 */
package com.ali.adapt.api.location;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Location parameter: timeout
 */
public enum Timeout {
    /**
     * 超时时间—0秒—表示使用系统默认超时时间
     */
    DEFAULT(0L),
    /**
     * 超时时间—0.5秒
     */
    HALF_SECOND(500L),
    /**
     * 超时时间—1秒
     */
    ONE_SECOND(1000L),
    /**
     * 超时时间—2秒
     */
    TWO_SECONDS(2000L),
    /**
     * 超时时间—3秒
     */
    THREE_SECONDS(3000L),
    /**
     * 超时时间—5秒
     */
    FIVE_SECONDS(5000L),
    /**
     * 超时时间—10秒
     */
    TEN_SECONDS(10000L);

    public static transient volatile IpChange $ipChange;
    /**
     * Ranges from 0 for DEFAULT to 10000 for TEN_SECONDS; HALF_SECOND is 500.
     */
    private long milliSeconds;

    Timeout(long milliSeconds) {
        this.milliSeconds = milliSeconds;
    }

    public long getMilliSeconds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMilliSeconds.()J", new Object[]{this})).longValue();
        }
        return milliSeconds;
    }

    /**
     * Takes an int that is widened to long on the direct path, so values above Integer.MAX_VALUE
     * cannot be set. The dispatch signature "(I)V" and the boxed Integer follow that int
     * parameter.
     */
    public void setMilliSeconds(int milliSeconds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMilliSeconds.(I)V", new Object[]{this, new Integer(milliSeconds)});
        } else {
            this.milliSeconds = milliSeconds;
        }
    }

    public static Object ipc$super(Timeout timeout, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/location/Timeout"));
    }
}
