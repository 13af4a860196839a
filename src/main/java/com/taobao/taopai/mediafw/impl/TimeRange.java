/*
 * Classifies timestamps against the half-open window [start, end) and rebases them so that start
 * becomes zero.
 */
package com.taobao.taopai.mediafw.impl;

public class TimeRange implements ClockSource {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int decide(long pts, int code) {
        // The code argument is ignored. For example, with start=1000 and end=5000, pts 500 gives
        // 2, 1000 gives 0 and 5000 gives 3.
        if (pts < start) {
            return 2;
        } else if (pts < end) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public long normalize(long pts) {
        return pts - start;
    }
}
