package com.taobao.weex.performance;

/**
 * Entry point for looking up performance recorders.
 */
public interface MetricRegistry {


    /**
     * According to the key {@param metricName} ,find the {@link PerformanceRecorder}
     * @param metricName
     * @return
     */
    PerformanceRecorder getRecorder(String metricName);

}
