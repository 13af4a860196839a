/*
 * Provides the vertex data for a unit square as a native float buffer built on first use, for
 * upload to GL_ARRAY_BUFFER. Positions and texture coordinates sit in two consecutive blocks
 * rather than interleaved, so each attribute needs its own byte offset.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class QuadVertices2 implements BufferSource2 {

   public static transient volatile IpChange $ipChange;

    public static final String NAME = QuadVertices2.class.getName();

    public static final int    VERTICE_OFFSET = 0;
    /**
     * 12 position floats times 4 bytes gives 48, the byte where the (u, v) block starts.
     */
    public static final int    TEX_COORD_OFFSET = 12 << 2;

    /**
     * The corners run around the square, which covers it when drawn as a triangle fan. Drawn as a
     * strip, the two triangles would overlap and leave a corner uncovered. Each corner's (u, v)
     * equals its x and y.
     */
    private static final float[] QUAD_VERTICES = new float[] {
            // positions (x, y, z) of the four corners
            0.f, 0.f, 0.f,
            1.f, 0.f, 0.f,
            1.f, 1.f, 0.f,
            0.f, 1.f, 0.f,
            // texture coordinates (u, v) of the same corners
            0.f, 0.f,
            1.f, 0.f,
            1.f, 1.f,
            0.f, 1.f
    };

    private FloatBuffer          buffer;

    @Override
    public int getTarget() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        return GLES20.GL_ARRAY_BUFFER;
    }

    @Override
    public int getSize() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }

        // 20 floats times 32 bits, divided by 8 bits per byte, gives 80 bytes.
        return (QUAD_VERTICES.length << 5) / Byte.SIZE;
    }

    @Override
    public Buffer getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Buffer) change.ipc$dispatch("d.()Ljava/nio/Buffer;", new Object[]{this});
        }

        if(buffer == null)
        {
            // Direct storage in native byte order lets GL read the floats as written; flip sets
            // position 0 and limit 20.
            buffer = ByteBuffer.allocateDirect((QUAD_VERTICES.length << 5) / Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(QUAD_VERTICES).flip();
        }

        return buffer;
    }

    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        return NAME;
    }

}
