package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.io.Closeable;
import java.nio.Buffer;

/**
 * A GL buffer object owned by a render queue: id is 0 until the buffer is made, and close deletes
 * it on the queue's thread.
 */
public class GLBuffer implements Closeable {
    private final RenderQueue queue;
    public int id;

    public GLBuffer(RenderQueue queue) {
        this.queue = queue;
    }

    /**
     * Deletes the buffer; the calling thread must have the GL context current. A second call does
     * nothing.
     */
    public void release() {
        if (0 == id) {
            return;
        }
        final int[] buffers = {id};
        id = 0;
        GLES20.glDeleteBuffers(1, buffers, 0);
    }

    @Override
    public void close() {
        queue.post(new BufferReleaseTask(this));
    }

    /**
     * Fills the buffer with length bytes of data for the given usage; leaves it bound to
     * GL_ARRAY_BUFFER.
     */
    public void upload(Buffer data, int length, int usage) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, length, data, usage);
    }
}
