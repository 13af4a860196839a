/*
 * Times the work between onStart and onStop over a one-second window and reports the total time
 * and the count to one-shot listeners, after forwarding every callback to the wrapped
 * FrameListener. addListener arms measuring and posts a 1500 ms timeout. The first armed onStart
 * cancels that timeout and opens the window, each armed onStop adds its start-to-stop time, and
 * the onStart that finds 1000 ms gone reports and disarms. If no armed frame starts before the
 * timeout, handleMessage disarms and gives every listener an empty result. Each method first
 * checks the static $ipChange and, when it is set, forwards the call to ipc$dispatch instead.
 */
package com.taobao.taopai.business.session;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.LogFacade;
import app.media.RecorderBase;

/**
 * 人脸检测统计器
 */
public class FaceDetectCollector implements Handler.Callback, RecorderBase.FrameListener {

    public static transient volatile IpChange $ipChange;
    public static final long FACE_DETECT_TIMEOUT = 1500; // in ms
    public static final int FACE_DETECT_TIMEOUT_WHAT = 110;

    /**
     * elapsed holds the summed start-to-stop milliseconds, not the window length; the no-argument
     * form, used on timeout, leaves both fields zero.
     */
    public static class FaceDetectResult {

        public static transient volatile IpChange $ipChange;

        public double elapsed;

        public int count;

        public FaceDetectResult() {
        }
        public FaceDetectResult(double elapsed, int count) {
            this.elapsed = elapsed;
            this.count = count;
        }
    }

    public interface FaceDetectListener {

        public void onResult(FaceDetectResult stat);
    }

    private final RecorderBase.FrameListener delegate;

    // 检测次数计
    private int detectCount;

    // 统计间隔
    private long windowMs = 1000; // in ms

    // 当前叠加的间隔耗时
    private long totalDetectTime;
    // 上一帧进入时间
    private long lastTime;
    // 当前间隔统计的开始时间
    private long startTime;

    private boolean windowOpen = false;

    /**
     * Set by addListener and cleared by a report or by the timeout.
     */
    private AtomicBoolean detecting = new AtomicBoolean(false);

    /**
     * Records whether the latest onStart ran while armed, so onStop ignores a frame that started
     * before addListener.
     */
    private AtomicBoolean frameSeen = new AtomicBoolean(false);

    private List<FaceDetectListener> listeners = new CopyOnWriteArrayList<>();

    private Handler timeoutHandler;

    public FaceDetectCollector(RecorderBase.FrameListener delegate) {
        this.delegate = delegate;
        // Handler(Callback) binds to the constructing thread's Looper and throws if that thread
        // has none; timeout messages come back to handleMessage here.
        this.timeoutHandler = new Handler(this);
    }

    public void addListener(FaceDetectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ab$b;)V", new Object[]{this, listener});
            return;
        }
        detecting.set(true);
        listeners.add(listener);
        // Only one timeout is pending at a time, so a second listener added within 1500 ms does
        // not extend the deadline.
        if (!timeoutHandler.hasMessages(FACE_DETECT_TIMEOUT_WHAT)) {
            timeoutHandler.sendEmptyMessageDelayed(FACE_DETECT_TIMEOUT_WHAT,FACE_DETECT_TIMEOUT);
        }
    }

    @Override
    public void onStart(long presentationTimeUs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(presentationTimeUs)});
            return;
        }
        delegate.onStart(presentationTimeUs);
        if (!detecting.get()) {
            frameSeen.set(false);
            return;
        }
        frameSeen.set(true);

        // Removed on every armed start, so once frames arrive the timeout cannot fire.
        timeoutHandler.removeMessages(FACE_DETECT_TIMEOUT_WHAT);

        long t = currentTime();
        if (!windowOpen) {
            windowOpen = true;
            startTime = t;
        }
        lastTime = t;//保存时间

        // If this start closes a window, detecting is false afterwards, so this frame's onStop is
        // skipped.
        checkWindow(t);//检查窗体
    }

    @Override
    public void onStop(long presentationTimeUs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(presentationTimeUs)});
            return;
        }
        delegate.onStop(presentationTimeUs);
        if (!detecting.get()) {
            return;
        }
        if (!frameSeen.get()) {
            return;
        }
        long now = currentTime();
        // Example: 25 frames that each take 8 ms between start and stop give count 25 and a total
        // of 200.
        long d = now - lastTime;
        detectCount++;
        totalDetectTime += d;
    }


    private static long currentTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        return SystemClock.uptimeMillis();
    }

    private void checkWindow(long now) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(J)V", new Object[]{this, new Long(now)});
            return;
        }
        long elapsed = now - this.startTime;
        if (elapsed < windowMs) {
            return;
        }

        // There is no zero-count check, so a window with starts but no armed stops still reports
        // count 0.
        reportResult(elapsed);

        this.windowOpen = false;
        this.totalDetectTime = 0;
        this.detectCount = 0;
    }

    private void reportResult(long elapsed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(J)V", new Object[]{this, new Long(elapsed)});
            return;
        }
        double t = totalDetectTime;
        int c = detectCount;

        detecting.set(false);

        FaceDetectResult result = new FaceDetectResult(t,c);
        for (FaceDetectListener l : listeners) {
            l.onResult(result);
        }
        listeners.clear();
        LogFacade.info("FaceDetectCollector","time = "+t+"   count = "+c);
    }

    @Override
    public boolean handleMessage(Message msg) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        // On timeout, each listener gets its own zeroed FaceDetectResult and the list is cleared,
        // as after a report.
        if (msg.what == FACE_DETECT_TIMEOUT_WHAT){
            detecting.set(false);
            for (FaceDetectListener l : listeners) {
                FaceDetectResult result = new FaceDetectResult();
                l.onResult(result);
            }
            listeners.clear();
        }

        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
