/*
 * Implements MediaExecutor by forwarding execute to MediaCodecRecorder.configureTracks with the
 * stored recorder and track source.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaExecutor;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.PipelineNode;
import com.taobao.tixel.api.media.MediaTrackSource;

/**
 * Delegates execution to a {@link MediaCodecRecorder}.
 */
public class PipelineProcessor implements MediaExecutor {
    public static transient volatile IpChange $ipChange;

    private final MediaCodecRecorder pipeline;

    private final MediaTrackSource mediaSource;

    public PipelineProcessor(MediaCodecRecorder pipeline, MediaTrackSource track) {
        this.pipeline = pipeline;
        this.mediaSource = track;
    }

    @Override
    public int execute(PipelineNode packet, MediaGraph graph) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/j;Lcom/taobao/taopai/mediafw/f;)I", new Object[]{this, packet, graph})).intValue();
        }
        // The node and graph pass through, and configureTracks' int result is returned unchanged
        // as the executor's result.
        return MediaCodecRecorder.configureTracks(pipeline, mediaSource, packet, graph);
    }
}
