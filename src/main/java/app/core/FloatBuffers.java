/*
 * Copies floats into a direct ByteBuffer in the platform's native byte order. The one- and
 * two-argument forms reduce to the three-argument one, using the whole array or the first count
 * values from index 0.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FloatBuffers {
    public static transient volatile IpChange $ipChange;

    public static ByteBuffer toBuffer(float[] values) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (ByteBuffer) ipChange2.ipc$dispatch("a.([F)Ljava/nio/ByteBuffer;", new Object[]{values}) : toBuffer(values, values.length);
    }

    public static ByteBuffer toBuffer(float[] values, int count) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (ByteBuffer) ipChange2.ipc$dispatch("a.([FI)Ljava/nio/ByteBuffer;", new Object[]{values, new Integer(count)}) : toBuffer(values, 0, count);
    }

    public static ByteBuffer toBuffer(float[] values, int offset, int count) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (ByteBuffer) ipChange2.ipc$dispatch("a.([FII)Ljava/nio/ByteBuffer;", new Object[]{values, new Integer(offset), new Integer(count)});
        }
        // Four bytes per float, so count << 2 bytes; a count of 3 gives 12. A negative count makes
        // allocateDirect throw.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(count << 2);
        // Must come before asFloatBuffer, because the view takes the order the buffer has when the
        // view is created.
        allocateDirect.order(ByteOrder.nativeOrder());
        // The put goes through a view, so the returned buffer's position stays 0. It throws if offset +
        // count exceeds the array length.
        allocateDirect.asFloatBuffer().put(values, offset, count);
        return allocateDirect;
    }
}
