package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.opengl.GlSync;
import com.taobao.taopai.ref.Ref;

/**
 * Carries a frame and its producer fence onto this node's GL queue, where drawFrame draws it or
 * releases it.
 */
public final class FrameRenderTask implements Runnable {
	private final TextureVideoSource owner;
	private final Ref frameRef;
	private final GlSync glFence;
	private final long timestamp;

	public FrameRenderTask(TextureVideoSource owner, Ref videoFrame, GlSync glFence, long timestamp) {
		this.owner = owner;
		this.frameRef = videoFrame;
		this.glFence = glFence;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		owner.drawFrame(frameRef, glFence, timestamp);
	}
}
