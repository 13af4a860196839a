/*
 * Owns a native face-action detector handle and offers a bit-flag test.
 */
package com.taobao.taopai.stage.content;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class FaceActionDetector implements Closeable {

    /**
     * Tests one bit. For example, flags 5 with bitOrdinal 2 gives 5 & 4 = 4, which is true.
     */
    public static boolean hasFlag(int flags, int bitOrdinal) {
        return (flags & (1 << bitOrdinal)) > 0;
    }

    private static native long nInitialize();

    private static native int nClose(long handle);

    private static native void nUpdate(long handle, ByteBuffer buf, int numSamples);

    private static native int nGetFaceState(long handle, int faceNum);

    private long handle;

    /**
     * Zeroing the handle makes any repeated close a no-op.
     */
    @Override
    public void close() {
        if (0 != handle) {
            nClose(handle);
            handle = 0;
        }
    }
}
