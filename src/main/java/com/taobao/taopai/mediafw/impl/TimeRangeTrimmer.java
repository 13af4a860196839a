/*
 * Time source for a range beginning at start: presentation time is start, normalize subtracts it,
 * convertTime returns its input and indexOfTime always returns 3.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;

public class TimeRangeTrimmer implements TimeSource {
    private final long start;
    private final long end;

    public TimeRangeTrimmer(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public long getPresentationTime() {
        return start;
    }

    @Override
    public long normalize(final long value) {
        return value - start;
    }

    /**
     * Set only in decide and never cleared.
     */
    private boolean reached;

    // once a key frame at or past the end is seen, everything is blocked
    @Override
    public int decide(final long timestamp, final int flags) {
        if (reached) {
            return 3;
        } else if (timestamp >= end && (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) {
            reached = true;
            return 3;
        }
        return 0;
    }

    @Override
    public int indexOfTime(final long timestamp) {
        return 3;
    }

    @Override
    public long convertTime(final long timestamp) {
        return timestamp;
    }
}
