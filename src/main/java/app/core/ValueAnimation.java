/*
 * Drives an ObjectAnimator from FrameClock frames. start registers the animation and records its
 * timeline start, and each frame inside the window seeks the animator to the offset from that
 * start. Entering the window fires EndListener.onStart. View targets reached off the main thread
 * are seeked through a posted AnimationSeek, which also invalidates the view.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 动画控制器(ValueAnimator)
 */
public class ValueAnimation implements FrameClock.FrameListener {

    /**
     * Value type tags matched against an animator model's valueType; AnimatorModelBinder acts only
     * on TYPE_FLOAT and TYPE_INT.
     */
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_INT = "int";
    public static final String TYPE_PATH = "path";
    private boolean started;
    private long startTime;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private EndListener endListener;
    private int repeatCount;

    public long getTotalDuration() {
        long duration = getDuration();
        if (duration == -1) {
            return -1;
        }
        return (repeatCount + 1) * duration;
    }

    public static ValueAnimation ofInts(Object target, String propertyName,
                                        int... values) {
        ValueAnimation track = new ValueAnimation();
        track.setAnimator(ObjectAnimator.ofInt(target, propertyName, values));
        return track;
    }

    public static ValueAnimation ofFloats(Object target, String propertyName, float... values) {
        ValueAnimation track = new ValueAnimation();
        track.setAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
        return track;
    }

    public ValueAnimation setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ValueAnimation setEndListener(EndListener listener) {
        this.endListener = listener;
        return this;
    }

    public ValueAnimation setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public ValueAnimation setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
        return this;
    }

    public boolean isStarted() {
        return started;
    }

    public void setAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * Unlike AnimatorTrack, this does not mark the animation started; the first frame at or after
     * startTime does.
     */
    public void start(long startTime) {
        FrameClock.getInstance().addListener(this);
        this.startTime = startTime;
    }

    private void markStarted() {
        started = true;
        if (endListener != null) {
            endListener.onStart(this);
        }
    }

    private void markStopped() {
        started = false;
    }

    /**
     * Trace with startTime 1000, duration 500 and repeatCount 1 (total 1000): frame 999 is
     * ignored, 1000 starts it and seeks to 0, 2000 seeks to 1000, and 2001 stops it yet still
     * seeks. Later frames past the end return early. A frame back inside the window restarts it
     * and fires onStart again.
     */
    @Override
    public void onFrame(long time) {
        if (time < startTime) {
            return;
        }
        if (!isStarted() && time > startTime + getTotalDuration()) {
            return;
        }
        if (!isStarted() && time >= startTime) {
            markStarted();
        }
        if (isStarted() && time > startTime + getTotalDuration()) {
            markStopped();
        }
        seekTo(time);
    }

    private void seekTo(long time) {
        if (animator.getTarget() instanceof View && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new AnimationSeek(this, time));
        } else {
            animator.setCurrentPlayTime(time - startTime);
        }
    }

    /**
     * Reached from AnimationSeek on the main thread, so seekTo applies the offset directly; the
     * cast holds because posting happens only for View targets.
     */
    public final void redraw(long time) {
        // seekTo already subtracts the start time
        seekTo(time);
        View target = (View) animator.getTarget();
        target.invalidate();
    }

    private ObjectAnimator animator;

    public interface EndListener {
        void onStart(ValueAnimation track);
    }
}
