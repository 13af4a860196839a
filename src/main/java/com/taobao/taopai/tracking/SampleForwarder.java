package com.taobao.taopai.tracking;

import io.reactivex.aj;

/**
 * Passes each performance sample on to the captured emitter through
 * MissionTracker.dispatchPerformance.
 */
public class SampleForwarder implements PerformanceMonitor.SampleListener {
    private final aj emitter;
    public SampleForwarder(aj emitter) {
        this.emitter = emitter;
    }
    @Override
    public void onSample(PerformanceMonitor.PerformanceInfo2 sample) {
        MissionTracker.dispatchPerformance(emitter, sample);
    }
};
