package com.taobao.tcommon.core;

/**
 *
 * Defines a BufferPool which allocates buffers
 *
 * The implementation should reuse the buffers
 */
public interface BufferPool {
    /**
     * 8 KiB is 8192 bytes and 32 KiB is 32768; obtain may return a longer array, so use the
     * requested size rather than buffer.length.
     */
    int SHORT_BUFFER_SIZE = 1024 * 8;
    int COMMON_BUFFER_SIZE = 1024 * 32;

    /**
     * Recycles the buffer for later reuse
     *
     * @param buffer the buffer to be recycled
     */
    void recycle(byte[] buffer);

    /**
     * Obtains a buffer from the BufferPool
     *
     * @param size the size to obtain
     *
     * @return the byte array, which is of size {@code size} or larger
     */
    byte[] obtain(int size);

    void clear();

    void trim(int flags);
}
