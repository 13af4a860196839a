/*
 * Callback that receives one metric by module, point, dimensions and measures.
 */
package app.core;

import java.util.Map;

public interface MetricsListener {
    /**
     * 上报指标
     */
    void reportMetrics(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures);
}
