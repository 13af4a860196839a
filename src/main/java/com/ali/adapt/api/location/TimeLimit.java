/*
 * Lists location cache durations, each constant pairing an int index with a length in minutes. The
 * accessors defer to $ipChange's ipc$dispatch when a handler is set and otherwise use the fields.
 */
package com.ali.adapt.api.location;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Location parameter: Cache Strategy
 */
public enum TimeLimit {
    /**
     * 定位缓存策略—默认—30分钟
     */
    DEFAULT(0, 30L),
    /**
     * 定位缓存策略—无缓存
     */
    NO_CACHE(1, 0L),
    /**
     * 定位缓存策略-10分钟
     */
    TEN_MIN(2, 10L),
    /**
     * 定位缓存策略-半小时
     */
    HALF_HOUR(3, 30L),
    /**
     * 定位缓存策略-一小时
     */
    ONE_HOUR(4, 60L),
    /**
     * 定位缓存策略-半天
     */
    HALF_DAY(5, 60 * 12L),
    /**
     * 定位缓存策略-一天
     */
    ONE_DAY(6, 60 * 24L);
    public static transient volatile IpChange $ipChange;
    private int index;
    /**
     * Measured in minutes, not milliseconds: NO_CACHE is 0, DEFAULT and HALF_HOUR are both 30,
     * HALF_DAY is 60 * 12 = 720 and ONE_DAY is 60 * 24 = 1440. A caller needing milliseconds
     * multiplies by 60000, so TEN_MIN gives 600000.
     */
    private long minutes;
    TimeLimit(int index, long minutes) {
        this.index = index;
        this.minutes = minutes;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            this.index = index;
        }
    }

    public long getMinutes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMinutes.()J", new Object[]{this})).longValue();
        }
        return minutes;
    }

    /**
     * Writes the shared constant, so the new duration applies to every later getMinutes call on it
     * across the process.
     */
    public void setMinutes(long minutes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMinutes.(J)V", new Object[]{this, new Long(minutes)});
        } else {
            this.minutes = minutes;
        }
    }

    /**
     * Always throws InstantReloadException naming s and its hash code. A null s fails earlier,
     * with NullPointerException at the bare hashCode call.
     */
    public static Object ipc$super(TimeLimit limit, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/location/TimeLimit"));
    }
}
