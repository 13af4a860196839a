/*
 * Holds back input until a time at or past the threshold arrives with flag bit 0x1 set, then
 * accepts everything, shifting times so baseTime becomes zero.
 */
package com.taobao.taopai.mediafw.impl;

public class StartTimeSyncPolicy implements TimeSource {

    private final long baseTime;
    private final long threshold;
    private boolean started;

    public StartTimeSyncPolicy(long baseTime, long threshold) {
        this.baseTime = baseTime;
        this.threshold = threshold;
    }

    @Override
    public long getPresentationTime() {
        return this.baseTime;
    }

    @Override
    public long convertTime(final long n) {
        // For example, with baseTime 1000, an input of 1500 gives 500.
        return n - this.baseTime;
    }

    @Override
    public int decide(final long n, final int n2) {
        if (!this.started) {
            // Once set, started is never cleared, so every later call returns 0x3 without checking
            // the time or flags.
            if (n >= this.threshold && (n2 & 0x1) > 0) {
                this.started = true;
            } else {
                return 0;
            }
        }
        return 0x1 | 0x2;
    }

    @Override
    public long normalize(final long n) {
        return n;
    }

    @Override
    public int indexOfTime(final long n) {
        return 0x1 | 0x2;
    }
}
