/*
 * A TimeSource that maps media times into a [start, end) range, with optional looping, and stops
 * output once a set length has been played. accumulated keeps the time covered by earlier passes:
 * decide adds one range width each time a repeat wraps, and indexOfTime adds each step. normalize
 * turns a position in the range into total elapsed time, which decide and indexOfTime compare
 * against length. Instances come only from the Builder.
 */
package com.taobao.taopai.mediafw.impl;

import app.media.LogFacade;

public class AudioRangeRepeater implements TimeSource {
    private final long start;
    private final long end;
    private final long length;
    private final boolean passThrough;
    private final boolean repeat;
    private long accumulated;

    private AudioRangeRepeater(Builder builder) {
        this.start = Builder.getStart(builder);
        // An end at or before start opens the range to Long.MAX_VALUE and is logged instead of
        // rejected.
        if (Builder.getEnd(builder) <= start) {
            this.end = Long.MAX_VALUE;
            LogFacade.error("AudioRangeRepeater", "invalid range: %d -> %d", Builder.getStart(builder), Builder.getEnd(builder));
        } else {
            this.end = Builder.getEnd(builder);
        }
        // With no explicit length and an invalid range, the length is unlimited instead of end -
        // start, which would be zero or negative. For example, 5000 -> 1000 gives Long.MAX_VALUE.
        this.length = 0 == builder.explicitLength && Builder.getEnd(builder) <= start
                ? Long.MAX_VALUE : builder.length();
        this.passThrough = Builder.isPassThrough(builder);
        this.repeat = builder.repeat;
    }

    @Override
    public long getPresentationTime() {
        return start;
    }

    @Override
    public long convertTime(long time) {
        // Wraps a time into the range: with start 1000 and end 5000, time 9500 gives 9500 % 4000 +
        // 1000 = 2500.
        return time % (end - start) + start;
    }

    @Override
    public int indexOfTime(long nextTime) {
        // Each step adds nextTime - start. The result is 3 once the total reaches length,
        // otherwise 1.
        accumulated += nextTime - start;
        if (accumulated >= length) {
            return 3;
        }
        return 1;
    }

    @Override
    public int decide(long pts, int duration) {
        if (pts >= end) {
            // Played once through: without repeat the stream ends here.
            if (!repeat) {
                return 3;
            }
            // With repeat on, a pass that reaches end adds one full range width before returning
            // 1.
            accumulated += end - start;
            return 1;
        } else if (pts < start) {
            LogFacade.error("AudioRangeRepeater", "BUG: sample time before selected range: %d < %d", pts, start);
            return 2;
        } else if (normalize(pts) >= length) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public long normalize(long time) {
        // Times before start count as offset 0. In passThrough mode the raw time is returned and
        // accumulated is ignored.
        long offsetTime = Math.max(0, time - start);
        if (passThrough) {
            return time;
        } else {
            return accumulated + offsetTime;
        }
    }

    public static class Builder {
        private long start;
        private long end = Long.MAX_VALUE;
        /**
         * Zero means unset, so an explicit length of 0 cannot be requested.
         */
        private long explicitLength = 0;
        private boolean unbounded;
        private boolean passThrough;
        private boolean repeat = true;

        public static long getStart(Builder builder) {
            return builder.start;
        }

        public static long getEnd(Builder builder) {
            return builder.end;
        }

        public static boolean isPassThrough(Builder builder) {
            return builder.passThrough;
        }

        public Builder setRange(long start, long end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setUnbounded(boolean unbounded) {
            this.unbounded = unbounded;
            return this;
        }

        public Builder setExplicitLength(long explicitLength) {
            this.explicitLength = explicitLength;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder setPassThrough(boolean passThrough) {
            this.passThrough = passThrough;
            return this;
        }

        public long length() {
            // Priority order is: unbounded gives Long.MAX_VALUE, then a nonzero explicit length,
            // then end - start.
            if (unbounded) {
                return Long.MAX_VALUE;
            } else if (0 != explicitLength) {
                return explicitLength;
            } else {
                return end - start;
            }
        }

        public AudioRangeRepeater build() {
            return new AudioRangeRepeater(this);
        }
    }
}
