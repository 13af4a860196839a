/*
 * A TimeSource that shifts times by a fixed offset and counts playback position up from that
 * offset until it reaches limit. indexOfTime adds each step to position and remembers the step, so
 * convertTime can wrap later times by it. decide compares position + pts against limit.
 */
package com.taobao.taopai.mediafw.impl;

public class TimeOffsetCounter implements TimeSource {
    private final long offset;
    private final long limit;
    private long position;
    private long lastStep;

    public TimeOffsetCounter(long offset, long limit) {
        this.offset = offset;
        this.limit = limit;
        this.position = offset;
    }

    @Override
    public long getPresentationTime() {
        // A negative offset makes the presentation time -offset until position reaches zero. For
        // example, offset -2000 gives 2000.
        if (position < 0L) {
            return -offset;
        } else {
            return 0L;
        }
    }

    @Override
    public long convertTime(long videoTime) {
        if (0L == lastStep) {
            return videoTime + offset;
        } else {
            return videoTime % lastStep + offset;
        }
    }

    @Override
    public int indexOfTime(long nextTime) {
        lastStep = nextTime;
        position += nextTime;
        if (position >= limit) {
            return 3;
        }
        return 1;
    }

    @Override
    public int decide(long pts, int duration) {
        if (normalize(pts) >= limit) {
            return 3;
        }
        return 0;
    }

    @Override
    public long normalize(long time) {
        return position + time;
    }
}
