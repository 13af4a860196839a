package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Times the scan page's decode cycles (a LifecycleManager's listener): when a cycle and its first
 * preview frame began, when it ended, and whether it read a code (counted as a success or a
 * failure with the reason).
 */
public class ScanMonitor implements LifecycleManager.Listener {
    private static final String MODULE = "scancode";

    private long startTime;
    private long firstFrameTime;
    private long endTime;

    public void start() {
        startTime = System.currentTimeMillis();
        firstFrameTime = 0;
        endTime = 0;
    }

    public void markFirstFrame() {
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
            AppMonitor.Counter.commit(MODULE, "firstFrame", firstFrameTime - startTime);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onStop(boolean success, String reason) {
        endTime = System.currentTimeMillis();
        if (success) {
            AppMonitor.Alarm.commitSuccess(MODULE, "decode", reason);
        } else {
            AppMonitor.Alarm.commitFail(MODULE, "decode", reason, String.valueOf(endTime - startTime));
        }
    }

    /** A failure while handling a decoded code, with the cycle's times. */
    public static void reportError(long startTime, long endTime, int code) {
        AppMonitor.Alarm.commitFail(MODULE, "handle", String.valueOf(code), String.valueOf(endTime - startTime));
    }
}
