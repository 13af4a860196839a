/*
 * Builds the fixed inputs for drawing one full-screen textured quad with OpenGL ES: four corner
 * positions, their matching texture coordinates and a 4x4 identity matrix. Each public method
 * returns what ipc$dispatch gives back when $ipChange is set, or otherwise builds a new buffer or
 * array on each call.
 */
package app.core;

import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlGeometry {

    public static transient  volatile IpChange $ipChange;

    /**
     * Rect vertex buffer as _3D_.
     *
     * @return nio vertex buffer
     */
    public static FloatBuffer createVertexBuffer() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (FloatBuffer)ipChange.ipc$dispatch("a.()Ljava/nio/FloatBuffer;", new Object[0]) : createVertexBufferADImpl();
    }

    private static FloatBuffer createVertexBufferADImpl() {
        // Corners are given in x, y, z with z at 0, in the order top-left, bottom-left, top-right,
        // bottom-right, so a four-vertex triangle strip covers all of clip space from -1 to 1.
        final float VERTICES_DATA[] = {
                -1.0f,1.0f,0.0f,
                -1.0f,-1.0f,0.0f,
                1.0f,1.0f,0.0f,
                1.0f,-1.0f,0.0f
        };
        ByteBuffer vbb = ByteBuffer.allocateDirect(VERTICES_DATA.length * 4);
        // Direct storage in native byte order lets GL read the floats as they are; 12 floats take
        // 48 bytes.
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(VERTICES_DATA);
        // put leaves the position at the end, so it must be rewound or a reader would see no data.
        vertexBuffer.position(0);
        return vertexBuffer;
    }

    public static FloatBuffer createTexCoordBuffer() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (FloatBuffer)ipChange.ipc$dispatch("b.()Ljava/nio/FloatBuffer;", new Object[0]) : createTexCoordBufferADImpl();
    }

    private static FloatBuffer createTexCoordBufferADImpl() {
        // Matches the vertex order above: v is 1 at the top corners and 0 at the bottom ones, so
        // the top-left vertex gets (0, 1).
        final float[] TEX_VERTICES = {
                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };
        ByteBuffer texVbb = ByteBuffer.allocateDirect(TEX_VERTICES.length * 4);
        texVbb.order(ByteOrder.nativeOrder());
        FloatBuffer texVertices = texVbb.asFloatBuffer();

        texVertices.put(TEX_VERTICES);
        texVertices.position(0);
        return texVertices;
    }

    public static float[] createIdentityMatrix() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (float[])ipChange.ipc$dispatch("c.()[F", new Object[0]) : createIdentityMatrixADImpl();
    }

    private static float[] createIdentityMatrixADImpl() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}
