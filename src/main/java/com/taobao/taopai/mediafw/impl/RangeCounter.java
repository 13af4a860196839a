/*
 * Tracks a position that starts at base and advances by each delta passed to indexOfTime,
 * returning 3 once position reaches limit and 1 otherwise. decide checks gtime offset by position
 * against limit, and convertTime maps a time to an offset from base, wrapping by the last step
 * once set.
 */
package com.taobao.taopai.mediafw.impl;

public class RangeCounter implements TimeSource {

    private final long base;
    private final long limit;
    private long position;
    private long step;

    public RangeCounter(long base, long limit) {
        this.base = base;
        this.limit = limit;
        this.position = base;
    }

    @Override
    public long getPresentationTime() {
        if (position < 0) {
            return -base;
        }
        return 0;
    }

    @Override
    public long convertTime(long gtime) {
        if (0 == step) {
            return base + gtime;
        }
        // With base 100 and step 40, gtime 90 maps to 10 + 100 = 110.
        return gtime % step + base;
    }

    @Override
    public int decide(long gtime, int size) {
        if (normalize(gtime) < limit) {
            return 0;
        }
        return 3;
    }

    @Override
    public long normalize(long gtime) {
        return position + gtime;
    }

    @Override
    public int indexOfTime(long delta) {
        step = delta;
        position += delta;
        if (position >= limit) {
            return 3;
        }
        return 1;
    }
}
