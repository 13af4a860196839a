/*
 * Exposes a native-backed reader through plain Java methods. The constructor passes a native
 * pointer to the superclass. Each public method forwards to its native counterpart; readByteBuffer
 * also wraps the returned buffer in a ByteBufferWrapper.
 */
package com.ali.protodb.lsdb;

import com.ali.protodb.NativeBridgedObject;

import java.nio.ByteBuffer;

public class LSDBInputStream extends NativeBridgedObject implements LsdbReader {
    private native byte[] nativeRead(int size);

    private native int nativeGetSize();

    private native ByteBuffer nativeReadByteBuffer(int size);

    public LSDBInputStream(long ptr) {
        super(ptr);
    }

    public byte[] read(int size) {
        return nativeRead(size);
    }

    public int getSize() {
        return nativeGetSize();
    }

    public ByteBufferWrapper readByteBuffer(int size) {
        return new ByteBufferWrapper(nativeReadByteBuffer(size));
    }
}
