/*
 * Pipeline task that configures the media graph. execute receives the graph and a node registry
 * and passes them, with the processing step captured at construction, to recorder.configure. It
 * returns configure's int unchanged.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.NodeRegistry;
import com.taobao.taopai.mediafw.PipelineTask;

import app.core.ProcessingStep;

public final class PipelineConfigurer implements PipelineTask {
    public static transient volatile IpChange $ipChange;

    public PipelineConfigurer(MediaCodecRecorder recorder, ProcessingStep config) {
        this.recorder = recorder;
        this.config = config;
    }

    private final MediaCodecRecorder recorder;

    private final ProcessingStep config;

    @Override
    public int execute(MediaGraph graph, NodeRegistry registry) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch returns an Object, so it is cast to Number and unboxed to int to match
            // execute's return type.
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;Lcom/taobao/taopai/mediafw/e;)I", new Object[]{this, graph, registry})).intValue();
        }

        return recorder.configure(config, graph, registry);
    }

}
