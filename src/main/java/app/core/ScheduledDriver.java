/*
 * Drives a frame listener from a single-thread scheduled executor, ticking about 30 times a
 * second. start records the duration and start time, calls onStart on the caller's thread and
 * schedules tickTask. Each tick turns elapsed uptime into an interpolated fraction for onProgress.
 * The first tick past the duration calls onEnd and shuts the executor down. Progress and the
 * tick-driven end arrive on the executor thread, while stop's onEnd runs on the caller's thread.
 */
package app.core;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledDriver
        implements FrameDriver {
    public static transient volatile IpChange $ipChange;
    public ScheduledExecutorService executor;

    private FrameListener listener = new FrameListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

        }

        @Override
        public void onProgress(float f) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(f)});
                return;
            }

        }

        @Override
        public void onEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }

        }
    };

    private Interpolator interpolator;

    /**
     * Math.round(1000f / 30) is 33, so ticks are 33 ms apart.
     */
    private static final int frameIntervalMillis = Math.round(1000f / 30);

    public ScheduledDriver(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public boolean running = false;

    public long durationMillis;

    public long startTime;

    @Override
    public void start(long durationMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(durationMillis)});
            return;
        }

        // A negative duration falls back to 150 ms, the same default AnimatorDriver uses.
        this.durationMillis = durationMillis >= 0 ? durationMillis : 150;
        running = true;
        listener.onStart();
        // Captured after onStart returns, so time spent in the listener does not count toward the
        // duration.
        startTime = SystemClock.uptimeMillis();
        // Each start shuts down any previous executor and creates its own. stop() and the final
        // tick shut it down.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        // With zero initial delay, the first tick runs at once with a fraction near 0.
        executor.scheduleAtFixedRate(tickTask, 0, frameIntervalMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        running = false;
        if (executor != null) {
            // shutdown cancels the periodic tick, so no new ticks follow, though a tick already
            // running can still finish.
            executor.shutdown();
        }
        listener.onEnd();
    }

    @Override
    public void setListener(FrameListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/duv;)V", new Object[]{this, listener});
            return;
        }

        if (listener != null) {
            this.listener = listener;
        }
    }

    private final Runnable tickTask = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            final long time = SystemClock.uptimeMillis() - startTime;
            // The test is strictly greater. With a 100 ms duration, ticks at about 0, 33, 66 and
            // 99 ms report progress and the tick near 132 ms ends the run, so the last progress
            // value may stay below 1.
            if (time > durationMillis) {
                running = false;
                listener.onEnd();

                executor.shutdown();
            } else {
                // A zero duration maps straight to a fraction of 1 instead of dividing by zero.
                float fraction = durationMillis > 0 ? 1f * time / durationMillis : 1f;
                fraction = interpolator.getInterpolation(fraction);
                // Caps overshooting interpolators at 1; values below 0 pass through unchanged.
                fraction = Math.min(fraction, 1f);

                listener.onProgress(fraction);
            }
        }
    };

}
