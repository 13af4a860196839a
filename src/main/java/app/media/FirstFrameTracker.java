/*
 * Measures the time from construction to the first reportFirstFrame call and writes it once to the
 * tracker as camera_time, tagged with whether this is the process's first such report.
 */
package app.media;

import com.taobao.taopai.tracking.AbstractTracker;

public class FirstFrameTracker {//统计首帧时间
    /**
     * The field is static, so it is shared across instances: only the first report sends is_first
     * "1", and later reports send "0".
     */
    private static boolean isFirstLaunch = true;
    private long startTime;
    private boolean reported = false;
    private AbstractTracker tracker;

    public FirstFrameTracker(AbstractTracker tracker) {
        this.tracker = tracker;
        this.startTime = System.currentTimeMillis();
    }

    public void reportFirstFrame() {
        //防止打多次点
        if (!reported) {
            reported = true;
            long cameraTime = System.currentTimeMillis() - startTime;
            tracker.writeDetail("camera_time", String.valueOf(cameraTime), "is_first", isFirstLaunch ? "1" : "0");
            isFirstLaunch = false;
        }
    }
}
