/*
 * Holds a unit quad for a GL array buffer: four corners from (0,0) to (1,1) with z 0, followed by
 * their texture coordinates in the same array. The data is copied once, on the first getData(),
 * into a native-order direct buffer that later calls reuse.
 */
package app.media;

import static android.opengl.GLES20.GL_ARRAY_BUFFER;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class QuadVertices implements BufferSource {

    private FloatBuffer buffer;

    public static final String NAME = "tb.dmo";

    private static final float[] vertexData = {
            // 4个顶点坐标X, Y, Z，之后是4组纹理坐标S, T
            0f, 0f, 0f,
            1f, 0f, 0f,
            1f, 1f, 0f,
            0f, 1f, 0f,
            0f, 0f,
            1f, 0f,
            1f, 1f,
            0f, 1f
    };

    public static final int VERTICE_OFFSET = 0;

    /**
     * Byte offset of the texture coordinates: 4 vertices x 3 floats = 12 floats x 4 bytes = 48.
     */
    public static final int TEX_COORD_OFFSET = 3 * 16;

    @Override
    public int getSize() {
        // 20 floats x 32 bits / 8 = 80 bytes.
        return vertexData.length * Float.SIZE / Byte.SIZE;
    }

    @Override
    public Buffer getData() {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(vertexData.length * Float.SIZE / Byte.SIZE)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            ((Buffer) buffer.put(vertexData)).flip();
        }
        return buffer;
    }

    @Override
    public String getKey() {
        return NAME;
    }

    @Override
    public int getTarget() {
        return GL_ARRAY_BUFFER;
    }
}
