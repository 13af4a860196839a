/*
 * Drives an ObjectAnimator from PlaybackClock ticks instead of its own timing. start registers the
 * track, each tick maps clock time to a play offset from startTime, and the track unregisters once
 * the repeated duration is reached. View targets ticked off the main thread are seeked through a
 * posted TrackSeek, which also invalidates the view.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AnimatorTrack implements PlaybackClock.TickListener {

    private boolean started;
    private long startTime;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private int repeatCount;

    /**
     * Each repeat replays the full duration, so a duration of 500 with repeatCount 1 gives 1000.
     */
    public long getTotalDuration() {
        long duration = getDuration();
        if (duration == -1) {
            return -1;
        }
        return (repeatCount + 1) * duration;
    }

    public static AnimatorTrack ofInts(Object target, String propertyName,
                                       int... values) {
        AnimatorTrack track = new AnimatorTrack();
        track.setAnimator(ObjectAnimator.ofInt(target, propertyName, values));
        return track;
    }

    public static AnimatorTrack ofFloats(Object target, String propertyName, float... values) {
        AnimatorTrack track = new AnimatorTrack();
        track.setAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
        return track;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public boolean isStarted() {
        return started;
    }

    public void setAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * Registering twice has no effect because PlaybackClock skips a listener already in its list.
     */
    public void start(long startTime) {
        PlaybackClock.getInstance().addListener(this);
        markStarted(startTime);
    }

    private void markStarted(long startTime) {
        this.startTime = startTime;
        this.started = true;
    }

    /**
     * 停止定时器
     */
    public void stop() {
        PlaybackClock.getInstance().removeListener(this);
        started = false;
    }

    /**
     * Trace with startTime 1000 and total 1000: tick 999 is ignored, tick 1500 seeks to offset
     * 500, and tick 2000 calls stop, which removes the track from the clock inside the clock's own
     * notify loop.
     */
    @Override
    public void onTick(long time) {
        if (time < startTime) {
            return;
        }
        if (!isStarted() && time > startTime + getTotalDuration()) {
            return;
        }
        if (!isStarted() && time >= startTime) {
            markStarted(PlaybackClock.getInstance().getTime());
        }
        if (isStarted() && time >= startTime + getTotalDuration()) {
            stop();
        } else {
            // Views must be changed on the main thread, so a tick from another thread posts the
            // seek instead of applying it.
            if (animator.getTarget() instanceof View && Looper.myLooper() != Looper
                    .getMainLooper()) {
                mainHandler.post(new TrackSeek(this, time));
            } else {
                seekTo(time - startTime);
            }
        }
    }

    /**
     * Reached through TrackSeek, which is posted only for View targets, so the cast holds.
     */
    public final void redraw(long time) {
        seekTo(time - startTime);
        View target = (View) animator.getTarget();
        target.invalidate();
    }

    private void seekTo(long currentPlayTime) {
        animator.setCurrentPlayTime(currentPlayTime);
    }

    private ObjectAnimator animator;
}
