/*
 * Measures the time from markStart to reportFirstFrame on the monotonic elapsedRealtime clock and
 * sends it in seconds as the "FirstFrame" event value.
 */
package app.core;

import android.os.SystemClock;

import com.taobao.taopai.business.session.Session;

public class FirstFrameTracker implements FirstFrameListener {
    public static final String ACTION_FIRST_FRAME = "FirstFrame";
    private long startTime;
    private Tracker4 tracker;

    public FirstFrameTracker(Session context) {
        tracker = new SessionTracker(context);
    }
    @Override
    public void markStart() {
        startTime =  SystemClock.elapsedRealtime();
    }
    @Override
    public void reportFirstFrame() {
        // A start at 10000 ms and a frame at 11250 ms give "1.25"; without markStart the base is
        // 0, so the value is the time since boot.
        float time = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        tracker.trackEventWithValue(ACTION_FIRST_FRAME, String.valueOf(time));
    }

}
