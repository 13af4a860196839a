package com.taobao.taopai.media;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

/**
 * Node factory that hands its looper and encoder session to MediaCodecRecorder.createAudioEncoder on
 * every create call.
 */
public
class LooperNodeFactory2 implements NodeFactory {

	private final Looper looper;

	private final EncoderSession nodeConfig;

	public LooperNodeFactory2(Looper looper, EncoderSession nodeConfig) {
		this.looper = looper;
		this.nodeConfig = nodeConfig;
	}

	@Override
	public MediaNode create(NodeContext ctx) throws Throwable {
		return MediaCodecRecorder.createAudioEncoder(looper, nodeConfig, ctx);
	}

}
