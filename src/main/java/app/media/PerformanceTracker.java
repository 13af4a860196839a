package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * Commits the pop layer's performance points (such as a web page's load time) to the monitor,
 * with their dimensions and measures.
 */
public class PerformanceTracker {
    private static final PerformanceTracker INSTANCE = new PerformanceTracker();

    public static PerformanceTracker getInstance() {
        return INSTANCE;
    }

    public void commit(String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        AppMonitor.Stat.commit("PopLayer", monitorPoint, DimensionValueSet.fromStringMap(dimensions), MeasureValueSet.create(measures));
    }
}
