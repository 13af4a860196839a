/*
 * Node factory that creates each node with DefaultMediaTranscoder.newTextureNode, passing the
 * GlMessageThread captured at construction and the node context; throwables raised there propagate
 * out of create.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.opengl.GlMessageThread;

public
class GlRendererNodeFactory implements NodeFactory {

	private final GlMessageThread glThread;

	public GlRendererNodeFactory(GlMessageThread glThread) {
		this.glThread = glThread;
	}

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return DefaultMediaTranscoder.newTextureNode(glThread, ctx);
	}
}
