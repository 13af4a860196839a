/*
 * MediaExecutor that forwards each execute call to the wrapped transcoder's buildGraph with the
 * same node and graph, returning its int result and letting throwables through.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaExecutor;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.PipelineNode;

public
class ProcessorNodeAdapter implements MediaExecutor {

	private final DefaultMediaTranscoder transcoder;

	public ProcessorNodeAdapter(DefaultMediaTranscoder transcoder) {
		this.transcoder = transcoder;
	}

	@Override
	public int execute(PipelineNode node, MediaGraph graph) throws Throwable {
		return transcoder.buildGraph(node, graph);
	}

}
