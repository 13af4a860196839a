/*
 * Stateless node factory available as INSTANCE, returning MediaCodecRecorder.createValueLink for
 * each context it receives.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class SinkNodeFactory implements NodeFactory {

	public static final SinkNodeFactory INSTANCE = new SinkNodeFactory();

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return MediaCodecRecorder.createValueLink(ctx);
	}

}
