package com.taobao.taopai.lite.audio;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Runs a time display (and its seek bar, if any) while started: the position moves on with the
 * clock, shown as m:ss counting up from the start, or down to the duration.
 */
public class ProgressBinding implements Runnable {

    private final SeekBar seekBar;
    private final TextView timeView;
    private boolean countingUp;
    private boolean running;
    private int duration;
    private int position;
    private long startTime;

    public ProgressBinding(@Nullable SeekBar seekBar, TextView timeView) {
        this.seekBar = seekBar;
        this.timeView = timeView;
    }

    public void setCountingUp(boolean countingUp) {
        this.countingUp = countingUp;
        update();
    }

    public boolean isRunning() {
        return running;
    }

    /** The full time in milliseconds; the seek bar's range. */
    public void setDuration(int duration) {
        this.duration = duration;
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
        update();
    }

    /** Where the time stands, in milliseconds; a running display goes on from there. */
    public void setPosition(int position) {
        this.position = position;
        startTime = SystemClock.uptimeMillis();
        update();
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        run();
    }

    public void stop() {
        if (!running) {
            return;
        }
        position = currentPosition();
        running = false;
        timeView.removeCallbacks(this);
        update();
    }

    @Override
    public void run() {
        update();
        if (running) {
            timeView.postDelayed(this, 100);
        }
    }

    private int currentPosition() {
        int current = running ? position + (int) (SystemClock.uptimeMillis() - startTime) : position;
        return duration > 0 ? Math.min(current, duration) : current;
    }

    private void update() {
        int current = currentPosition();
        if (seekBar != null) {
            seekBar.setProgress(current);
        }
        int shown = countingUp || duration <= 0 ? current : duration - current;
        int seconds = shown / 1000;
        timeView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
