/*
 * Creates GL buffers and textures for one GlMessageThread. The float[] overload returns a GlBuffer
 * at once and fills its id later on the GL thread. The Buffer overload and createTexture make GL
 * calls on the calling thread, so they need a current context there. loadTexture blocks until the
 * bitmap pool loads the bitmap, then uploads it and recycles the bitmap.
 */
package com.taobao.taopai.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.media.BitmapPool2;

public class GlResourceFactory {

	private final GlMessageThread messageThread;

	private final BitmapPool2 bitmapPool;

	public GlResourceFactory(GlMessageThread messageThread, BitmapPool2 bitmapPool) {
		this.messageThread = messageThread;
		this.bitmapPool = bitmapPool;
	}

	/*
	 * 创建一个缓冲区，并在 GL 线程上传输数据
	 */
	public GlBuffer createBuffer(final float[] data) {
		// bufferId stays unset until the posted upload runs; the handler runs posts in order, so
		// tasks posted after this one see the id.
		final GlBuffer glBuffer = new GlBuffer(messageThread);

		messageThread.post(new Runnable() {
			@Override
			public void run() {
				uploadFloats(glBuffer, data);
			}
		});

		return glBuffer;
	}

	/**
	 * 创建一个缓冲区，原始数据放置在 Buffer 里
	 */
	public GlBuffer createBuffer(Buffer buffer) {
		GlBuffer glBuffer = new GlBuffer(messageThread);
		int[] ids = new int[1];
		// Runs on the calling thread, unlike the float[] overload.
		GLES20.glGenBuffers(1, ids, 0);
		glBuffer.bufferId = ids[0];

		// GL_STATIC_DRAW
		glBuffer.upload(buffer, buffer.remaining(), 0x88E4);
		return glBuffer;
	}

	/**
	 * 生成缓冲区并上传 float 数据
	 */
	private void uploadFloats(GlBuffer glBuffer, float[] data) {
		int[] ids = new int[1];
		GLES20.glGenBuffers(1, ids, 0);
		glBuffer.bufferId = ids[0];
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, glBuffer.bufferId);

		FloatBuffer buffer = FloatBuffer.wrap(data);
		// The size is in bytes: for example, 8 floats give 8 * 4 = 32 bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * Float.BYTES, buffer, 0x88E4); // GL_STATIC_DRAW
	}

	// 加载位图并创建纹理
	public Texture loadTexture(String name) throws Exception {
		// blockingGet holds the calling thread until the load finishes.
		Object bitmap = bitmapPool.loadResource(name).blockingGet();
		Bitmap nestBitmap = bitmapPool.acquire(bitmap);

		try {
			return createTexture(nestBitmap);
		} finally {
			// finally returns the pooled bitmap even when texture creation throws; texImage2D has
			// already copied the pixels.
			bitmapPool.recycle2(bitmap);
		}
	}

	public Texture createTexture(Bitmap bitmap) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0); // ids[0] will be set to texture's id

		//bind texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);//GLES20.GL_TEXTURE_2D=0x0DE1
		//用android.opengl 创建Texture
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

		// Only textureId is set; filter and wrap parameters are left to
		// GlRenderer.applyTextureParams.
		Texture texture = new Texture();
		texture.textureId = ids[0];

		return texture;
	}
}
