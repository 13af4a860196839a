/*
 * Exposes a CompositionExporter as a PipelineTask. execute hands the graph and node registry to
 * connectNodes and returns its int result unchanged, letting any Throwable propagate.
 */
package com.taobao.taopai.business.media;

import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.NodeRegistry;
import com.taobao.taopai.mediafw.PipelineTask;

public final class FrameProcessorAdapter implements PipelineTask {

    private final CompositionExporter processor;

    public FrameProcessorAdapter(CompositionExporter processor) {
        this.processor = processor;
    }

    @Override
    public int execute(MediaGraph connector, NodeRegistry nodeRegistry) throws Throwable {
        return processor.connectNodes(connector, nodeRegistry);
    }
}
