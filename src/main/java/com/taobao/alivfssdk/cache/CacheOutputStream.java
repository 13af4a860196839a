/*
 * Copies every byte written through the buffered stream into memory, and on close stores that copy
 * in the memory cache of the writer's disk cache under the writer's key.
 */
package com.taobao.alivfssdk.cache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CacheOutputStream extends BufferedOutputStream {

    public final ObjectCacheWriter writer;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public CacheOutputStream(ObjectCacheWriter writer, OutputStream out) {
        super(out);
        this.writer = writer;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
        this.buffer.write(buffer, offset, length);
        super.write(buffer, offset, length);
    }

    @Override
    public synchronized void write(int oneByte) throws IOException {
        buffer.write(oneByte);
        super.write(oneByte);
    }

    @Override
    public void close() throws IOException {
        // Runs before super.close(), so the copy is cached even if flushing or closing the
        // underlying stream then throws.
        AvfsDiskCache.getMemoryCache(writer.diskCache).put(writer.key, buffer.toByteArray());
        super.close();

    }
}
