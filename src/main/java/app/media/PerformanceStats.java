package app.media;

import com.taobao.weex.performance.PerformanceRecorder;
import com.taobao.weex.utils.WXLogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The recorder WeexPerformanceFactory makes for a Weex page: stages with the time they were
 * reached, and the figures put in, all kept by name as text; flush logs them and starts afresh.
 */
public class PerformanceStats implements PerformanceRecorder {
    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public synchronized void markStage(String stage) {
        values.put(stage, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public synchronized void putLong(String tag, long time) {
        values.put(tag, String.valueOf(time));
    }

    @Override
    public synchronized void putDouble(String tag, double value) {
        values.put(tag, String.valueOf(value));
    }

    @Override
    public synchronized String getValue(String key) {
        return values.get(key);
    }

    @Override
    public synchronized void putObject(String key, Object value) {
        values.put(key, String.valueOf(value));
    }

    @Override
    public void begin() {
        markStage("begin");
    }

    @Override
    public void end() {
        markStage("end");
    }

    @Override
    public synchronized void flush() {
        WXLogUtils.d("PerformanceStats", values.toString());
        values.clear();
    }
}
