// Stand-in for the full-trace SDK's byte helpers (com.ali.ha.fulltrace.ByteUtils): numbers as big-endian bytes, and byte arrays joined in order.
package com.ali.ha.fulltrace;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ByteUtils {
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] floatToBytes(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }
}
