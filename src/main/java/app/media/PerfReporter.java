package app.media;

import com.taobao.tao.log.TLog;

import java.util.Map;

/** Sends the stage durations that PerfTracker has measured so far to the log. */
public class PerfReporter {
    public static void report() {
        synchronized (PerfTracker.class) {
            for (Map.Entry<String, Long> stage : PerfTracker.DURATIONS.entrySet()) {
                TLog.logi("DetailPerf", stage.getKey(), String.valueOf(stage.getValue()));
            }
            PerfTracker.DURATIONS.clear();
        }
    }
}
