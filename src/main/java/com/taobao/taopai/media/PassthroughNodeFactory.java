/*
 * Stateless node factory shared through INSTANCE, whose create returns
 * MediaCodecRecorder.createFilterLink for the given context.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class PassthroughNodeFactory implements NodeFactory {

	public static final PassthroughNodeFactory INSTANCE = new PassthroughNodeFactory();

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return MediaCodecRecorder.createFilterLink(ctx);
	}
}
