/*
 * Posted by GlRenderer.setBuffer, so the ByteBuffer reaches the renderer's BufferSet slot 0 on the
 * GL thread via updateBuffer.
 */
package com.taobao.taopai.opengl;

import java.nio.ByteBuffer;

public class UploadRunnable implements Runnable {

	private final GlRenderer renderer;

	private final ByteBuffer buffer;

	public UploadRunnable(GlRenderer renderer, ByteBuffer buffer) {
		this.renderer = renderer;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		GlRenderer.updateBuffer(renderer, buffer);
	}
}
