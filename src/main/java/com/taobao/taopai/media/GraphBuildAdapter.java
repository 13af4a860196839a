/*
 * Pipeline task that forwards execute to its owning transcoder's buildPipeline, passing the graph
 * and node registry through and returning that result unchanged.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.NodeRegistry;
import com.taobao.taopai.mediafw.PipelineTask;

public final class GraphBuildAdapter implements PipelineTask {

    private final MediaTranscoder owner;

    public GraphBuildAdapter(MediaTranscoder owner) {
        this.owner = owner;
    }

    @Override
    public int execute(MediaGraph graph, NodeRegistry registry) throws Throwable {
        return owner.buildPipeline(graph, registry);
    }
}
