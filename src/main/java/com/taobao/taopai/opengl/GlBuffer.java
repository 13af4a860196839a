/*
 * Owns one GL buffer object id and fills it through GL_ARRAY_BUFFER. close deletes the id at once
 * on the calling thread when there is no releaser. Otherwise it posts a BufferRunnable to the
 * releaser thread, so deletion can happen where the GL context is current.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.io.Closeable;
import java.nio.Buffer;

public
class GlBuffer implements Closeable {
    private final GlMessageThread releaser;
    /**
     * 0 means no buffer. Nothing here generates the id, so callers must set it before upload.
     */
    public int bufferId;

    public
    GlBuffer(GlMessageThread releaser) {
        this.releaser = releaser;
    }

    private
    void deleteBuffer() {
        if (0 == bufferId) { return; }

        final int[] buffers = new int[1];
        buffers[0] = bufferId;
        // The id is cleared before deletion so later calls return early.
        bufferId = 0;

        GLES20.glDeleteBuffers(1, buffers, 0);
    }

    @Override
    public
    void close() {
        final GlMessageThread releaser = this.releaser;
        if (null == releaser) {
            deleteBuffer();
        } else {
            releaser.post(new BufferRunnable(this));
        }
    }

    public
    void upload(Buffer data, int length, int usage) {
        // Leaves this buffer bound to GL_ARRAY_BUFFER after the upload.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, length, data, usage);
    }

    public static
    void release(GlBuffer obj) { obj.deleteBuffer(); }
}
