package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.opengl.GlFence;
import com.taobao.taopai.ref.RefCounted;

/**
 * Carries a frame and its producer fence onto this node's GL queue, where runRender draws it or
 * releases it.
 */
public final class FrameRenderTask implements Runnable {
	private final TextureVideoSource owner;
	private final RefCounted frameRef;
	private final GlFence glFence;
	private final long timestamp;

	public FrameRenderTask(TextureVideoSource owner, RefCounted videoFrame, GlFence glFence, long timestamp) {
		this.owner = owner;
		this.frameRef = videoFrame;
		this.glFence = glFence;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		TextureVideoSource.runRender(owner, frameRef, glFence, timestamp);
	}
}
