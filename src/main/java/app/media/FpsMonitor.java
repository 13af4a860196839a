/*
 * Measures the UI frame rate with a Choreographer frame callback that re-posts itself on each
 * frame and counts frames between timestamps. start and stop switch to the main thread to add or
 * remove the callback, so the counting fields are touched from there. The volatile fps value can
 * be read from any thread through getFps. It starts at 60 and keeps its last value after stop.
 */
package app.media;

import android.os.Build;
import android.view.Choreographer;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.concurrent.TimeUnit;

public class FpsMonitor {

    private static final String LOG_TAG = "AriverTraceDebug:" + FpsMonitor.class.getSimpleName();

    /**
     * Start of the current sampling interval in ms; 0 means there is no baseline yet, so the next
     * frame only records its time.
     */
    private long lastFrameTimeMs = 0;
    private int frameCount = 0;
    /**
     * Last computed rate; volatile because getFps may be read off the main thread. Reads 60 until
     * the first interval completes.
     */
    private volatile int fps = 60;
    /**
     * Frames are averaged over intervals longer than this many milliseconds, so the value updates
     * at most about five times a second.
     */
    private int minIntervalMs = 200;

    public Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {

        @Override
        public void doFrame(long frameTimeNanos) {
            long currentFrameTimeMs = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);
            if (lastFrameTimeMs > 0) {
                long durationMs = currentFrameTimeMs - lastFrameTimeMs;
                frameCount++;
                // recompute fps once the sampling interval has elapsed, then start a new interval
                if (durationMs > minIntervalMs) {
                    // Multiplying by 1000 turns frames per millisecond into frames per second.
                    // Example: 13 frames over 210 ms gives 13000/210 = 61.9, truncated to 61.
                    double fps = (double)(frameCount * 1000) / durationMs;
                    FpsMonitor.this.fps = (int) fps;
                    lastFrameTimeMs = currentFrameTimeMs;
                    frameCount = 0;
                }
            } else {
                lastFrameTimeMs = currentFrameTimeMs;
            }
            // Re-posting from inside the callback keeps sampling every frame until stop removes
            // it; if posting throws, the failure is logged and the loop ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    Choreographer.getInstance().postFrameCallback(this);
                } catch (Throwable e) {
                    RVLogger.e(LOG_TAG, e.toString());
                }
            }
        }
    };

    public int getFps() {
        return fps;
    }

    public void start() {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Choreographer frame callbacks need API 16, so older devices never start sampling
                // and fps stays at 60.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    return;
                }
                try {
                    Choreographer.getInstance().postFrameCallback(frameCallback);
                } catch (Throwable e) {
                    RVLogger.e(LOG_TAG, e.toString());
                }
            }
        });
    }

    public void stop() {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Clearing the baseline makes the next start ignore the time spent stopped instead
                // of counting it as one long interval.
                lastFrameTimeMs = 0;
                frameCount = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                    } catch (Throwable e) {
                        RVLogger.e(LOG_TAG, e);
                    }
                }
            }
        });
    }
}
