/*
 * Stateless node factory exposed as the shared INSTANCE; each create call returns
 * DefaultMediaTranscoder.newQueueNode for the supplied context.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class ProcessorPassthroughNodeFactory implements NodeFactory {

	public static final ProcessorPassthroughNodeFactory INSTANCE = new ProcessorPassthroughNodeFactory();

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return DefaultMediaTranscoder.newQueueNode(ctx);
	}

}
