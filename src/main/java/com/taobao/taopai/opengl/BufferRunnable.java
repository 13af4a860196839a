/*
 * Lets a GlBuffer release be handed around as a Runnable, calling GlBuffer.release when run.
 */
package com.taobao.taopai.opengl;

public class BufferRunnable implements Runnable {

	private final GlBuffer buffer;

	public BufferRunnable(GlBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void run() {
		GlBuffer.release(buffer);
	}
}
