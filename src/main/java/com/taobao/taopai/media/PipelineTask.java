/*
 * Runnable that calls MediaCodecRecorder.deliverOutput with a recorder, a pipeline node, a
 * frame-transform provider and a scale factor, all captured at construction.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.PipelineNode;

import app.media.Provider2;

public class PipelineTask implements Runnable {

    private final MediaCodecRecorder pipeline;

    private final PipelineNode packet;

    private final Provider2 frameTransform;

    private final float scale;

    public static transient volatile IpChange $ipChange;

    public PipelineTask(MediaCodecRecorder pipeline, PipelineNode packet, Provider2 frameTransform, float scale) {
        this.pipeline = pipeline;
        this.packet = packet;
        this.frameTransform = frameTransform;
        this.scale = scale;
    }

    @Override
    public void run() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The values are final, so every run delivers exactly what was captured when the task was
        // created.
        MediaCodecRecorder.deliverOutput(pipeline, packet, frameTransform, scale);
    }
}
