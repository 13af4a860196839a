/*
 * Keeps a stack of texture render targets and binds a framebuffer for the innermost non-null one.
 * push attaches a texture to one of three framebuffer objects in rotation, clears it and sizes the
 * viewport to it. pop restores the previous target, or the default framebuffer at the default
 * size. onInitialize must create the framebuffers before any push, and setDefaultSize must be
 * called before a pop empties the stack, because the viewport then reads that size.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.LinkedList;

public class FramebufferPool extends SyncResource {
	public static transient volatile IpChange $ipChange;
	/**
	 * Three framebuffer names, generated by onInitialize and handed out by push in rotation.
	 */
	public final int[] framebufferIds = new int[3];
	private int nextIndex = 0;

	/**
	 * Null entries are allowed; pushing one changes no binding.
	 */
	private final LinkedList<EmptyTexture> stack = new LinkedList<>();
	private Size3<Integer> currentSize;
	private Size3<Integer> defaultSize;

	public final void setDefaultSize(Size3<Integer> defaultSize) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/cht;)V", new Object[]{this, defaultSize});
			return;
		}

		this.currentSize = this.defaultSize = defaultSize;
	}

	public final void push(EmptyTexture texture) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/cit;)V", new Object[]{this, texture});
			return;
		}

		stack.addLast(texture);
		if (null != texture) {
			// Pushes 0, 1, 2 and 3 get slots 0, 1, 2 and 0. The chosen name is stored in version2
			// so that pop can rebind the same framebuffer.
			texture.version2 = framebufferIds[(nextIndex++) % 3];

			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.version2);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getVersion(), 0);
			// The clear uses whatever clear colour was set earlier; the transparent colour set
			// next applies to later clears.
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glClearColor(0f, 0f, 0f, 0f);
			GLES20.glViewport(0, 0, texture.size.width, texture.size.height);
			GLES20.glEnable(GLES20.GL_BLEND);

			currentSize = texture.size;
		}
	}

	public final Size3<Integer> getCurrentSize() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Size3<Integer>) ipChange.ipc$dispatch("g.()Ltb/cht;", new Object[]{this});
		}
		return currentSize;
	}

	public final Texture2 pop() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Texture2) ipChange.ipc$dispatch("h.()Ltb/civ;", new Object[]{this});
		}

		// removeLast throws on an empty stack, so each pop must match an earlier push.
		Texture2 texture = stack.removeLast();

		// Null entries bound nothing, so the innermost non-null texture is the target again.
		EmptyTexture lastTexture = null;
		for (Iterator<EmptyTexture> it = stack.descendingIterator(); lastTexture == null && it.hasNext(); ) {
			lastTexture = it.next();
		}
		if (lastTexture != null) {
			currentSize = lastTexture.size;
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastTexture.version2);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, lastTexture.getVersion(), 0);
			GLES20.glClearColor(0f, 0f, 0f, 0f);
		} else {
			currentSize = defaultSize;
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		}
		// For example, popping a 256x256 target over a 1080x1920 default resets the viewport to
		// 1080x1920.
		GLES20.glViewport(0, 0, currentSize.width, currentSize.height);
		return texture;
	}

	@Override
	public boolean onInitialize() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this});
		}

		GLES20.glGenFramebuffers(3, framebufferIds, 0);
		this.version[0] = framebufferIds[0];
		return true;
	}

	@Override
	public void onRelease() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.()V", new Object[]{this});
			return;
		}

		GLES20.glDeleteFramebuffers(3, framebufferIds, 0);
	}
}
