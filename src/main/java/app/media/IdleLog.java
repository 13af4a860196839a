package app.media;

import com.taobao.tao.log.TLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs how long a step of the schedule took: begin marks its start, end logs the time since with
 * the tags given (why it ended early, for one).
 */
public class IdleLog {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void begin(String step) {
        STARTS.put(step, System.currentTimeMillis());
    }

    public static void end(String step, String... tags) {
        Long start = STARTS.remove(step);
        long cost = start == null ? -1 : System.currentTimeMillis() - start;
        TLog.logi("TS.IdleLauncher", step + " end, cost " + cost + "ms " + String.join(",", tags));
    }
}
