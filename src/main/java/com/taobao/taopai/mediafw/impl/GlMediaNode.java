/*
 * Routes this node's lifecycle and state messages through a RenderQueue, so the node is handled on
 * the renderer's thread rather than the caller's.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.taopai.opengl.RenderQueue;

import java.io.IOException;

import app.core.ThreadCompat;

public class GlMediaNode extends StateMachineNode {

	public final RenderQueue renderer;

	public final GlThreadPool glSurface;

	public GlMediaNode(PipelineContext context, RenderQueue renderer) {
		super(context);
		this.renderer = renderer;

		// Read once here, so the field keeps whatever the renderer reported at construction.
		this.glSurface = renderer.getCapabilities();
	}

	@Override
	public void close() throws IOException {
		// Nothing is released directly; code 5 is queued with this node for the renderer to
		// handle.
		renderer.sendMessage(5, this);
	}

	/**
	 * Posts the message to the renderer unless one is already pending.
	 *
	 * @param state
	 */
	@Override
	public void deliverState(int state) {
		if (!renderer.hasMessage(state)) {
			renderer.sendMessage(state, this);
		}
	}

	@Override
	public final void enqueue(int what, int arg1, int arg2, Object obj) {
		// The message's object slot always carries this node, so caller objects are rejected
		// rather than dropped.
		if (obj != null) {
			throw new IllegalArgumentException("object message is not supported");
		}

		renderer.sendMessageWithArgs(what, arg1, arg2, this);
	}

	/**
	 * Checks that the current thread is the renderer's thread.
	 */
	public void checkThread() {
		ThreadCompat.checkThread(renderer.getHandler());
	}
}
