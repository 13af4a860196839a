/*
 * Creates GL buffer objects and textures for a RenderQueue. uploadFloatsAsync returns an empty
 * GLBuffer at once and fills in its id later on the queue's thread. createBuffer, createTexture
 * and loadTexture call GL directly, so the caller must already be on a thread with the context
 * current. Every GLBuffer made here is tied to the factory's queue, which GLBuffer.close later
 * uses to delete it.
 */
package com.taobao.taopai.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.core.BitmapCache;
import app.core.LogUtils2;

public class BufferFactory
{
    private final RenderQueue queue;

    public BufferFactory(RenderQueue queue) {
        this.queue = queue;
    }

    /**
     * The returned buffer's id stays 0 until the posted task runs, so it must not be drawn with
     * before then; values is read only when the task runs, so changing the array meanwhile changes
     * what gets uploaded.
     */
    public GLBuffer uploadFloatsAsync(final float[] values) {
        final GLBuffer target = new GLBuffer(queue);
        queue.post(new Runnable() {
            @Override
            public void run()
            {
                uploadFloats(target, values);
            }
        });
        return target;
    }

    public GLBuffer createBuffer(final Buffer buffer)
    {
        GLBuffer glBuffer = new GLBuffer(queue);

        int[] value = new int[1];
        // Runs GL on the calling thread, unlike uploadFloatsAsync, which defers to the queue.
        GLES20.glGenBuffers(1, value, 0);
        glBuffer.id = value[0];

        glBuffer.upload(buffer, buffer.remaining(), GLES20.GL_STATIC_DRAW);

        return glBuffer;
    }

    /**
     * Generates a buffer object for the target and uploads the float array.
     *
     * Accesses OpenGL
     */
    private void uploadFloats(GLBuffer target, float[] values)
    {
        int[] value = new int[1];
        GLES20.glGenBuffers(1, value, 0);
        target.id = value[0];

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, target.id);
        FloatBuffer buf = FloatBuffer.wrap(values);
        // Size is in bytes at 4 per float, so 6 floats give 24 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, values.length * 4, buf, GLES20.GL_STATIC_DRAW);
    }

    /**
     * Loads the texture from the bitmap cache, or else from disk.
     *
     * Accesses OpenGL
     */
    public Texture loadTexture(String path)
    {
        Texture texture = null;
        // remove takes the bitmap out of the cache, so it can be recycled below, and a second load
        // of the same path decodes the file instead.
        Bitmap image = BitmapCache.getInstance().remove(path);
        if (image != null) {
            try {
                texture = createTexture(image);
            } finally {
                // Recycling in finally frees the pixels even if texture creation throws.
                image.recycle();
            }
        } else {
            try {
                // Decode failures, including errors, are logged and leave image null, so the
                // method returns null rather than throwing.
                image = BitmapFactory.decodeFile(path);
            } catch (Throwable e) {
                LogUtils2.logError("BufferFactory", "", e);
            }

            if (image != null) {
                try {
                    texture = createTexture(image);
                } finally {
                    image.recycle();
                }
            }
        }

        return texture;
    }

    public Texture createTexture(final Bitmap image)
    {
        int[] value = new int[1];
        GLES20.glGenTextures(1, value, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, value[0]);

        // Uploads level 0 in the bitmap's own format; the texture stays bound to GL_TEXTURE_2D,
        // and no filter or wrap parameters are set here.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);

        Texture texture = new Texture();
        texture.textureId = value[0];

        return texture;
    }
}
