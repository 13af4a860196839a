/*
 * Node factory that sends each create call to MediaCodecRecorder.createEncoderNode with the
 * recorder captured at construction and the given context.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public
class EncoderNodeFactory2 implements NodeFactory {

	private final MediaCodecRecorder recorder;

	public EncoderNodeFactory2(MediaCodecRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public MediaNode create(NodeContext ctx) {
		return MediaCodecRecorder.createEncoderNode(recorder, ctx);
	}
}
