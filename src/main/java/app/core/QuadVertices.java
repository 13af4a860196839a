/*
 * Supplies the data for a full-screen quad: positions and texture coordinates sit one after the
 * other, not interleaved, in one float array that is copied into a lazily built direct buffer in
 * native byte order.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class QuadVertices implements BufferSource {
    public static final String NAME = QuadVertices.class.getName();
    public static final int VERTICE_OFFSET = 0;
    /**
     * Byte offset of the texture coordinates: 4 vertices × 3 floats × 4 bytes = 48.
     */
    public static final int TEX_COORD_OFFSET = 48;
    // four xyz positions followed by four uv texture coordinates
    private static final float[] vertices = new float[]{
            -1, -1, 0,
            1, -1, 0,
            1, 1, 0,
            -1, 1, 0,

            0, 1,
            1, 1,
            1, 0,
            0, 0,
    };
    private FloatBuffer vertexBuffer;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getTarget() {
        return GLES20.GL_ARRAY_BUFFER;
    }

    @Override
    public int getSize() {
        // 20 floats × 32 bits / 8 = 80 bytes.
        return vertices.length * Float.SIZE / Byte.SIZE;
    }


    @Override
    public Buffer getBuffer() {
        if (this.vertexBuffer == null) {
            this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * Float.SIZE / Byte.SIZE)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            ((Buffer) this.vertexBuffer.put(vertices)).flip();
        }
        return vertexBuffer;

    }
}
