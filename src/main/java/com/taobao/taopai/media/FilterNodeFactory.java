/*
 * Node factory that builds each node through MediaCodecRecorder.createAudioSource, passing the
 * ByteBufferSink given at construction and the node context; throwables from that call propagate
 * out.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

import app.media.ByteBufferSink;

public
class FilterNodeFactory implements NodeFactory {

	private final ByteBufferSink sink;

	public FilterNodeFactory(ByteBufferSink sink) {
		this.sink = sink;
	}

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return MediaCodecRecorder.createAudioSource(sink, ctx);
	}

}
