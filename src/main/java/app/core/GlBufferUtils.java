/*
 * Builds vertex and matrix data for OpenGL drawing: a full-screen quad and a 4x4 identity matrix.
 * toFloatBuffer copies any float array into a direct, native-order buffer rewound to 0. Each
 * method defers to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlBufferUtils {


    public transient static volatile IpChange $ipChange;//the hot update flag
    public static FloatBuffer createQuadVertices() {
        IpChange change = $ipChange;
        if (change!=null)
            return (FloatBuffer) change.ipc$dispatch("a.()Ljava/nio/FloatBuffer;", new Object[]{});
        // Four vertices of five floats each, an x,y,z position followed by a 0..1 pair, for a
        // 20-byte stride; the order top-left, bottom-left, top-right, bottom-right lets a triangle
        // strip cover the square.
        return toFloatBuffer(new float[] {
                -1, 1, 0, 0, 1,
                -1, -1, 0, 0, 0,
                1, 1, 0, 1, 1,
                1, -1, 0, 1, 0});
    }

    public static float[] createIdentityMatrix() {
        IpChange change = $ipChange;
        if (change!=null)
            return (float[]) change.ipc$dispatch("b.()[F", new Object[]{});
        float[] matrix=new float[16];
         Matrix.setIdentityM(matrix, 0);
         return matrix;
    }

    public static FloatBuffer toFloatBuffer(float[] array) {
        IpChange change = $ipChange;
        if (change!=null)
            return (FloatBuffer) change.ipc$dispatch("a.([F)Ljava/nio/FloatBuffer;", new Object[]{array});

        // Direct, native-order memory lets GL calls read the data in place; the size is 4 bytes
        // per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(4 * array.length)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(array);
        // put leaves the position at the end, so it is reset to 0; without this, readers would see
        // no remaining floats.
        buffer.position(0);
        return buffer;
    }
}
