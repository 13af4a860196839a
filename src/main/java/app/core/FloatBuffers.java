package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FloatBuffers {
    public static transient volatile IpChange $ipChange;

    public static ByteBuffer toBuffer(float[] fArr) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (ByteBuffer) ipChange2.ipc$dispatch("a.([F)Ljava/nio/ByteBuffer;", new Object[]{fArr}) : toBuffer(fArr, fArr.length);
    }

    public static ByteBuffer toBuffer(float[] fArr, int i) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (ByteBuffer) ipChange2.ipc$dispatch("a.([FI)Ljava/nio/ByteBuffer;", new Object[]{fArr, new Integer(i)}) : toBuffer(fArr, 0, i);
    }

    public static ByteBuffer toBuffer(float[] fArr, int i, int i2) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (ByteBuffer) ipChange2.ipc$dispatch("a.([FII)Ljava/nio/ByteBuffer;", new Object[]{fArr, new Integer(i), new Integer(i2)});
        }
        // Four bytes per float; for example, 6 floats allocate 24 bytes. Native order is needed
        // for the data to read back as the same floats.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(i2 << 2);
        allocateDirect.order(ByteOrder.nativeOrder());
        // The put goes through a view, so the returned buffer's position stays 0. It throws if i +
        // i2 exceeds the array length.
        allocateDirect.asFloatBuffer().put(fArr, i, i2);
        return allocateDirect;
    }
}
