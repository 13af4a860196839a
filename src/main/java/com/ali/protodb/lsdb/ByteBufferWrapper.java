package com.ali.protodb.lsdb;

import java.nio.ByteBuffer;

/** A buffer that the LSDB store reads out (written from LSDBInputStream.readByteBuffer). */
public class ByteBufferWrapper {
    private final ByteBuffer buffer;

    public ByteBufferWrapper(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
