/*
 * Creates a GL buffer object and fills it once with the data of a BufferSource, using
 * GL_STATIC_DRAW.
 */
package app.core;

import android.opengl.GLES20;

public class VertexBuffer extends GLResource {

    private final BufferSource source;

    public  VertexBuffer(BufferSource source) {
        this.source = source;
    }



    @Override
    public boolean createGlObject() {
        GLES20.glGenBuffers(1, value, 0);
        int target = getTarget();
        try {
            GLES20.glBindBuffer(target, value[0]);
            GLES20.glBufferData(source.getTarget(), source.getSize(), source.getBuffer(), GLES20.GL_STATIC_DRAW);
        } finally {
            // Runs even if the upload throws, so no buffer is left bound to the target afterwards.
            GLES20.glBindBuffer(target, 0);
        }
        return true;
    }



    @Override
    public void deleteGlObject() {
        GLES20.glDeleteBuffers(1, value, 0);
    }

    public final int getTarget() {
        return source.getTarget();
    }
}
