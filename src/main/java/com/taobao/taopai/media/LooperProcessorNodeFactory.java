/*
 * Node factory that delegates each create call to DefaultMediaTranscoder.newDemuxerNode, using the
 * Looper fixed at construction and that call's context.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class LooperProcessorNodeFactory implements NodeFactory {

	private final Looper looper;

	public LooperProcessorNodeFactory(Looper looper) {
		this.looper = looper;
	}

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return DefaultMediaTranscoder.newDemuxerNode(looper, ctx);
	}

}
