/*
 * Counts down once per second from an initial value on a java.util.Timer and hands each value to
 * an optional TickListener. The CountdownTask it schedules changes remaining and timer directly.
 */
package com.alibaba.security.biometrics.service.build;

import java.util.Timer;

public class CountdownTimer {
    public Timer timer = null;
    public int initialCount = 30;
    public int remaining = 30;
    public int delay = 1000; // ms
    public int period = 1000; // ms
    public TickListener listener;

    public CountdownTimer(int initialCount) {
        this.initialCount = initialCount;
        this.remaining = initialCount;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return this.remaining == 0;
    }

    public void reset() {
        this.remaining = initialCount;
    }

    /**
     * Reports the full count at once, then cancels any earlier timer. With 30 the listener sees 30
     * now, 29 after one second, and 0 after thirty.
     */
    public void start() {
        this.remaining = initialCount;
        if (listener != null) {
            listener.onTick(this.remaining);
        }
        stop();
        this.timer = new Timer();
        timer.schedule(new CountdownTask(this), delay, period);
    }

    /**
     * Also restores remaining to initialCount, so isFinished is false after a stop.
     */
    public void stop() {
        this.remaining = initialCount;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getRemaining() {
        return remaining;
    }

    public interface TickListener {
        void onTick(int remaining);
    }

}
