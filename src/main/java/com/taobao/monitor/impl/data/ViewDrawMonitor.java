/*
 * Watches a view's draw callbacks to detect when drawing settles. start() attaches an
 * OnDrawListener on the main thread and arms a 3000 ms timeout on the MonitorContext handler. Each
 * onDraw records the time, re-arms that timeout and restarts a 16 ms tick on the main handler.
 * When the timeout fires, the listener is detached, the last draw time is reported, and drawTime
 * is reported as complete if it is later.
 */
package com.taobao.monitor.impl.data;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taobao.monitor.impl.common.MonitorContext;

import app.media.ClockUtils;

/**
 *
 * 检测帧时钟信号的的类
 *
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewDrawMonitor implements ViewTreeObserver.OnDrawListener, DrawWatcher {

    private final View view;

    private final FrameCallback callback;

    /**
     * Set once by stop(); after that, draws are ignored and the tick is cancelled.
     */
    private volatile boolean stopped = false;

    /**
     * Set on the first detach request. The removal itself runs later on the main thread, so this
     * flag is what blocks draws that arrive in between.
     */
    private volatile boolean removed = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            removeDrawListener();
            callback.onFrameTimeout(lastDrawTime);
            // drawTime only passes lastDrawTime if three ticks ran after the final draw. For
            // example, a draw at 1000 ms gives ticks near 1016, 1032 and 1048, and drawTime is
            // about 1048.
            if (drawTime > lastDrawTime) {
                callback.onDrawComplete(drawTime);
                // Stops only when drawing settled; otherwise only the listener is detached.
                stop();
            }
        }
    };

    private long lastDrawTime;

    private int frameCount = 0;

    private long drawTime;

    // Records the draw time once more than two frame ticks pass without a new draw
    private final Runnable frameTask = new Runnable() {
        @UiThread
        @Override
        public void run() {

            frameCount++;

            // Ticks one and two repost themselves; the third records the time and ends the chain.
            if (frameCount > 2) {
                drawTime = ClockUtils.getUptimeMillis();
            } else {
                handler.removeCallbacks(this);
                handler.postDelayed(this, 16);
            }

        }
    };

    public ViewDrawMonitor(View view, FrameCallback callback) {
        if (view == null || callback == null) {
            throw new IllegalArgumentException();
        }
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnDrawListener(ViewDrawMonitor.this);
                }
            }
        });
        // The timeout runs on the MonitorContext handler, separate from the main-thread handler
        // used for the listener and ticks.
        MonitorContext.getInstance().getHandler().postDelayed(timeoutTask, 3000);
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }

        stopped = true;
        removeDrawListener();
        handler.removeCallbacks(frameTask);
    }

    private void removeDrawListener() {
        if (removed) {
            return;
        }
        removed = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnDrawListener(ViewDrawMonitor.this);
                }
            }
        });
        MonitorContext.getInstance().getHandler().removeCallbacks(timeoutTask);
    }

    @Override
    public void onDraw() {
        // Draws delivered before the queued removal runs are dropped.
        if (stopped || removed) {
            return;
        }
        lastDrawTime = ClockUtils.getUptimeMillis();
        // Each new draw restarts the settle count, so drawTime always follows the latest draw.
        frameCount = 0;
        MonitorContext.getInstance().getHandler().removeCallbacks(timeoutTask);
        MonitorContext.getInstance().getHandler().postDelayed(timeoutTask, 3000);
        handler.removeCallbacks(frameTask);
        handler.postDelayed(frameTask, 16);
    }

    public interface FrameCallback {
        void onFrameTimeout(long time);

        void onDrawComplete(long time);
    }

}
