/*
 * Measures render timing over one-second windows and hands the totals to one-shot listeners, after
 * passing every TrackingListener22 callback on to the wrapped delegate. addListener arms
 * collection. Then each onFrameBegin timestamps the frame, each onStageEnd(i) adds the time since
 * the previous mark to slot i, and onFrameEnd adds the whole frame's time to slot 4 and counts the
 * frame. The window is checked only at frame begin: once 1000 ms have passed, the totals are
 * logged, sent to listeners, and collection disarms until another listener is added. Each method
 * first checks the static $ipChange and, when it is set, forwards the call to ipc$dispatch and
 * skips its own body.
 */
package com.taobao.taopai.business.session;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.TrackingLifecycle;
import com.taobao.taopai.tracking.TrackingListener22;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.LogFacade;

public class CompositorCollector implements TrackingListener22 {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "CompositorCollector";

    /**
     * Holds one closed window: the frame count and the per-slot millisecond sums copied from
     * stageDurations, in a new instance for each report.
     */
    public static class RenderStats {

        public static transient volatile IpChange $ipChange;

        /**
         * The total number of frames.
         */
        public int frames;

        /**
         * Accumulated time of each stage, in milliseconds.
         */
        public int stage0Ms;

        public int stage1Ms;

        public int stage2Ms;

        public int stage3Ms;

        /**
         * Also gets the begin-to-end time of every counted frame from onFrameEnd, on top of any
         * onStageEnd(4) calls.
         */
        public int stage4Ms;
    }

    /**
     * Called once, with the stats of the first window that has frames after it was added, and then
     * removed from the list.
     */
    public interface RenderListener {

        public void onRenderStats(RenderStats stat);
    }

    private final TrackingListener22 delegate;
    private TrackingLifecycle tracker;

    // 帧数计
    private int frameCount;
    // 帧最早出现时间
    private long minUptime = Long.MAX_VALUE;

    // 统计间隔
    private long windowMs = 1000; // in ms

    // 当前叠加的间隔耗时
    private final int[] stageDurations = new int[5];
    // 上一阶段结束时间
    private long lastFrameTime;
    // 当前帧开始时间
    private long lastMarkTime;

    // 当前间隔统计的开始时间
    private long startTime;

    /**
     * True from a counted frame begin until checkWindow closes the window; the next counted frame
     * begin restarts the window at its own time.
     */
    private boolean windowOpen = false;

    /**
     * Set by addListener and cleared by reportStats; while it is false no timing is collected.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Records at each frame begin whether collection was armed, so a frame that began before
     * addListener adds nothing to the stage or end sums.
     */
    private AtomicBoolean active = new AtomicBoolean(false);

    private List<RenderListener> listeners = new CopyOnWriteArrayList<>();

    public CompositorCollector(TrackingListener22 delegate) {
        this.delegate = delegate;
    }

    public void addListener(RenderListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/a$b;)V", new Object[]{this, listener});
            return;
        }
        started.set(true);
        listeners.add(listener);
    }

    /**
     * Makes onFrameEnd stop the tracker once, on the first frame end after a tracker is set,
     * whether or not collection is armed.
     */
    private AtomicBoolean reported = new AtomicBoolean(false);

    public void setTracker(TrackingLifecycle tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/o;)V", new Object[]{this, tracker});
            return;
        }
        this.tracker = tracker;
    }


    @Override
    public void onFrameBegin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        delegate.onFrameBegin();
        if (!started.get()) {
            active.set(false);
            return;
        }
        active.set(true);

        long t = currentTime();//获取时间
        if (!this.windowOpen) {
            this.windowOpen = true;
            this.startTime = t;
        }
        if (t < minUptime) {
            minUptime = t;
        }
        this.lastFrameTime = t;
        this.lastMarkTime = t;//保存时间

        // Runs after the marks are set; if it reports, collection is now disarmed, so this frame's
        // stage and end callbacks are dropped.
        checkWindow(t);//检查窗体
    }

    @Override
    public void onStageEnd(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        delegate.onStageEnd(i);
        if (!started.get() || !active.get()) {
            return;
        }
        long now = currentTime();
        long d = now - lastFrameTime;
        // The compound assignment narrows the long difference to int. Example: stage 0 ends 3 ms
        // after frame begin and stage 1 ends 5 ms later, so slot 0 gains 3 and slot 1 gains 5. An
        // index outside 0..4 throws ArrayIndexOutOfBoundsException.
        stageDurations[i] += d;
        lastFrameTime = now;
    }

    @Override
    public void onFrameEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        delegate.onFrameEnd();
        if (!reported.get() && tracker != null) {
            tracker.stop();
            reported.set(true);
        }
        if (!started.get() || !active.get()) {
            return;
        }
        long now = currentTime();
        // Measured from lastMarkTime, the frame begin, not from the last stage end.
        long d = now - lastMarkTime;
        stageDurations[4] += d;
        frameCount++;
    }

    private static long currentTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[0])).longValue();
        }
        return SystemClock.uptimeMillis();
    }

    private void checkWindow(long now) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(now)});
            return;
        }
        // Example: the window opened at uptime 10000 and a frame begins at 11012, so elapsed is
        // 1012 >= 1000 and the window reports 1012 ms.
        long elapsed = now - this.startTime;
        if (elapsed < windowMs) {
            return;
        }

        this.windowOpen = false;

        reportStats(elapsed);
        this.frameCount = 0;

        for (int i = 0; i < stageDurations.length; i++) {
            stageDurations[i] = 0;
        }
    }

    private void reportStats(long elapsed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(elapsed)});
            return;
        }
        int fc = this.frameCount;//获取帧计数器
        // An empty window notifies no one and leaves collection armed, so listeners wait for a
        // window that has frames.
        if (fc == 0) {
            return;
        }

        int ms0 = stageDurations[0];
        int ms1 = stageDurations[1];
        int ms2 = stageDurations[2];
        int ms3 = stageDurations[3];
        int ms4 = stageDurations[4];

        LogFacade.info(TAG, "render: %dframes/%dms [%d %d %d %d %d]",
                fc,//帧计数器
                elapsed,//耗时
                ms0, ms1, ms2, ms3, ms4);

        RenderStats stats = new RenderStats();
        stats.frames = this.frameCount;
        stats.stage0Ms = ms0;
        stats.stage1Ms = ms1;
        stats.stage2Ms = ms2;
        stats.stage3Ms = ms3;
        stats.stage4Ms = ms4;

        started.set(false);

        // Loops over a snapshot of the CopyOnWriteArrayList, so a listener added during the loop
        // does not throw; the clear below makes listeners one-shot.
        for (RenderListener l : listeners) {
            l.onRenderStats(stats);
        }
        listeners.clear();
    }
}
