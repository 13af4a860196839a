/*
 * Draws a full-viewport quad with one GL program. A BufferSet holds the uniform data, texture
 * slots and sampler states, and a GlBuffer supplies the vertices. The buffer, vertex and sampler
 * setters post their updates to the GL thread through small Runnables. render binds the target,
 * draws, then swaps. applyProgram sets uniforms, texture units and vertex attributes from the
 * program's tables. The last sampler applied is cached on each Texture so that repeated
 * glTexParameteri calls are skipped.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import com.taobao.taopai.tracking.TrackingFacade;

import app.media.LogFacade;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class GlRenderer {

	private final GlProgram program;

	/**
	 * Assigned on the GL thread by setVertexBuffer; applyProgram reads bufferId from it, so it
	 * must be set before the first draw.
	 */
	public GlBuffer vertexBuffer;

	private final BufferSet bufferSet;

	private final GlMessageThread messageThread;

	public GlRenderer(GlMessageThread messageThread, GlProgram program) {
		this.messageThread = messageThread;
		this.program = program;

		bufferSet = new BufferSet(program);
	}

	private void bindBuffer(ByteBuffer buffer) {
		bufferSet.setBuffer(0, buffer);
	}

	// 在 GL 线程上执行
	public void setBuffer(ByteBuffer buffer) {
		// The ByteBuffer is handed to the GL thread, where updateBuffer puts it in bufferSet slot
		// 0.
		messageThread.post(new UploadRunnable(this, buffer));
	}

	// 在 GL 线程上执行
	public void setVertexBuffer(final GlBuffer buffer) {
		messageThread.post(new Runnable() {
			@Override
			public void run() {
				vertexBuffer = buffer;
			}
		});
	}

	private void fillStates(TextureSampler state) {
		bufferSet.fillStates(state);
	}

	/**
	 * 设置 sampler
	 */
	public void setSampler(TextureSampler state) {
		messageThread.post(new SamplerRunnable(this, state));
	}

	// 绑定纹理
	public void setSlot(int index, Texture texture) {
		// Unlike the other setters, this writes bufferSet directly on the calling thread.
		bufferSet.setSlot(index, texture);
	}

	// 渲染：刷新目标资源，绘制，再回收
	public void render(Viewport viewport) {
		// refresh and recycle both assert the GL thread, so render must run on messageThread's
		// looper: make the target current, draw, then swap.
		messageThread.refresh(viewport.target);
		draw(viewport);
		messageThread.recycle(viewport.target);
	}

	// 绘制
	public void draw(Viewport viewport) {
		// 帧缓冲绑定
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, viewport.mode);
		// The Viewport fields left, top, right and bottom fill GL's x, y, width and height
		// parameters in that order.
		GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
		// 应用绘制
		applyProgram(program, bufferSet, vertexBuffer);
		// Four vertices drawn as a triangle strip give one quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	public static void applyProgram(
			GlProgram program, BufferSet bufferSet, GlBuffer vertexBuffer
	) {
		GLES20.glUseProgram(program.program);

		// Set uniforms
		for (int i = 0; i < program.entries.length; i += 5) {
			// entries is a flat array with five ints per uniform: location, buffer index, GL type,
			// element count and byte offset. For example, offset 16 with strides[1] = 32 gives
			// byte 48, which is float position 12.
			int location = program.entries[i];
			int bufferIndex = program.entries[i + 1];
			int type = program.entries[i + 2];
			int count = program.entries[i + 3];
			int offset = program.entries[i + 4];

			FloatBuffer buffer = bufferSet.vertexBuffers[bufferIndex];
			int pos = bufferSet.strides[bufferIndex] + offset;
			// FloatBuffer positions count floats, so the byte total is divided by Float.BYTES (4).
			buffer.position(pos / Float.BYTES);

			// Uniform types not listed here, such as int or sampler types, are skipped without any
			// call.
			switch (type) {
				case GLES20.GL_FLOAT:
					GLES20.glUniform1fv(location, count, buffer);
					break;
				case GLES20.GL_FLOAT_VEC2:
					GLES20.glUniform2fv(location, count, buffer);
					break;
				case GLES20.GL_FLOAT_VEC3:
					GLES20.glUniform3fv(location, count, buffer);
					break;
				case GLES20.GL_FLOAT_VEC4:
					GLES20.glUniform4fv(location, count, buffer);
					break;
				case GLES20.GL_FLOAT_MAT2:
					// Transpose is false, because OpenGL ES 2.0 accepts only column-major
					// matrices.
					GLES20.glUniformMatrix2fv(location, count, false, buffer);
					break;
				case GLES20.GL_FLOAT_MAT3:
					GLES20.glUniformMatrix3fv(location, count, false, buffer);
					break;
				case GLES20.GL_FLOAT_MAT4:
					GLES20.glUniformMatrix4fv(location, count, false, buffer);
					break;
			}
		}

		// Set textures units
		for (int i = 0; i < program.attributeTable.length; ++i) {
			// Row i of attributeTable holds a texture unit enum and a texture target, paired with
			// slots[i] and states[i].
			int unit = program.attributeTable[i][0];
			int target = program.attributeTable[i][1];
			Texture texture = bufferSet.slots[i];
			TextureSampler state = bufferSet.states[i];

			GLES20.glActiveTexture(unit);
			// A null slot keeps whatever was bound to that unit before, and is reported only once.
			if (texture == null) {
				reportNullTexture(bufferSet.slots);
			} else {
				GLES20.glBindTexture(target, texture.textureId);
				applyTextureParams(target, texture, state);
			}
		}

		// Attributes
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.bufferId);
		// Each uniformTable row is a vertex attribute: location, component count, component type,
		// stride and byte offset into the bound ARRAY_BUFFER.
		for (int[] uniform : program.uniformTable) {
			int location = uniform[0];
			int scalarCount = uniform[1];
			int scalarType = uniform[2];
			int stride = uniform[3];
			int pointer = uniform[4];

			GLES20.glEnableVertexAttribArray(location);
			GLES20.glVertexAttribPointer(location, scalarCount, scalarType, false, stride, pointer);
		}
	}

	/**
	 * Logs the GL error the last calls left, if any.
	 */
	public static void checkGlError() {
		// glGetError returns one error flag per call, so only one error is logged here.
		final int error = GLES20.glGetError();
		if (GLES20.GL_NO_ERROR != error) {
			LogFacade.error("GlRenderer", "GL error: 0x%x", error);
		}
	}

	public static void unbindAll() {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		// Only the first eight attribute arrays and the first eight texture units are reset.
		for (int i = 0; i < 8; ++i) {
			GLES20.glDisableVertexAttribArray(i);
		}
		for (int i = 0; i < 8; ++i) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
	}

	// 纹理绑定
	public static void bindTexture(Texture texture, TextureSampler state) {
		// When the cached sampler matches, the texture is not bound either.
		if (texture.sampler == state) {
			return;
		}

		GLES20.glBindTexture(texture.target, texture.textureId);

		applyTextureParams(texture.target, texture, state);
	}

	// 纹理参数
	public static void applyTextureParams(
			int target, Texture texture, TextureSampler state
	) {
		// texture.sampler is compared by reference. An equal but separate TextureSampler applies
		// all four parameters again. Changing the cached object in place is not detected.
		if (texture.sampler == state) {
			return;
		}

		//拉伸模式
		// magnification minifying filtering
		GLES20.glTexParameteri(target, 0x2801, state.minFilter);//GLES20.GL_TEXTURE_MIN_FILTER = 0x2801;
		GLES20.glTexParameteri(target, 0x2800, state.magFilter);//GLES20.GL_TEXTURE_MAG_FILTER = 0x2800;
		//环绕模式
		GLES20.glTexParameteri(target, 0x2802, state.wrapS);//GLES20.GL_TEXTURE_WRAP_S = 0x2802;
		GLES20.glTexParameteri(target, 0x2803, state.wrapT);//GLES20.GL_TEXTURE_WRAP_T = 0x2803;

		// 记录纹理当前的 sampler
		texture.sampler = state;
	}

	// 只报告一次
	private static boolean nullTextureReported;

	/**
	 * The static flag is set before logging, so only the first null texture in the process is
	 * reported, whichever renderer hits it.
	 */
	private static void reportNullTexture(Texture[] slots) {
		if (nullTextureReported) {
			return;
		}

		nullTextureReported = true;
		// TextureDescriptionTask keeps the slots array and builds the description only when the
		// tracker calls it.
		TrackingFacade.TRACKER.logFormattedWithTag("NULL_TEXTURE", null, null, new TextureDescriptionTask(slots));
	}

	private static String toDebugString(Texture[] textures){
		// Null slots print as "null"; other entries use Texture.toString.
		return Arrays.toString(textures);
	}

	public static String describe(Texture[] textures) {
		return toDebugString(textures);
	}

	// 供 SamplerRunnable 在 GL 线程上调用
	public static void updateSampler(GlRenderer renderer, TextureSampler state) {
		// These static bridges let the Runnables reach private methods.
		renderer.fillStates(state);
	}

	// 供 UploadRunnable 在 GL 线程上调用
	public static void updateBuffer(GlRenderer renderer, ByteBuffer buffer) {
		renderer.bindBuffer(buffer);
	}
}
