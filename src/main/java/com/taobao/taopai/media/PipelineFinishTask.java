/*
 * Runnable that calls reset() on the stored MediaCodecRecorder when run.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public class PipelineFinishTask implements Runnable {

    private final MediaCodecRecorder pipeline;

    public static transient volatile IpChange $ipChange;

    public PipelineFinishTask(MediaCodecRecorder pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Each run resets the recorder again; the task keeps no state of its own.
            pipeline.reset();
        }
    }
}
