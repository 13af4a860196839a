/*
 * PerformanceMonitor.SampleListener that hands each sample, with the emitter captured at
 * construction, to MissionTracker.forwardPerformance.
 */
package com.taobao.taopai.tracking;

import io.reactivex.SingleEmitter;

public class SampleForwarder implements PerformanceMonitor.SampleListener {
    private final SingleEmitter emitter;
    public SampleForwarder(SingleEmitter emitter) {
        this.emitter = emitter;
    }
    @Override
    public void onSample(PerformanceMonitor.PerformanceInfo2 sample) {
        MissionTracker.forwardPerformance(emitter, sample);
    }
};
