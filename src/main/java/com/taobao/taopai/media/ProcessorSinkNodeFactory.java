/*
 * Stateless node factory available as INSTANCE; create returns DefaultMediaTranscoder.newSinkNode
 * for the given context.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class ProcessorSinkNodeFactory implements NodeFactory {

	public static final ProcessorSinkNodeFactory INSTANCE = new ProcessorSinkNodeFactory();

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return DefaultMediaTranscoder.newSinkNode(ctx);
	}

}
