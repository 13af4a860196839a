/*
 * Sits between the ObjectOutputStream and the disk storage's stream, keeping an in-memory copy of
 * every byte written. On close it stores that copy in the owning cache's memory map under the
 * writer's key, then closes the wrapped stream. ObjectStreamWriter creates it only when the cache
 * has a memory map.
 */
package com.taobao.alivfssdk.cache;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Copy bytes
 */
public class ByteCopyingOutputStream extends BufferedOutputStream {
    public static transient volatile IpChange $ipChange;
    public final ObjectStreamWriter writer;
    /**
     * Grows to the full serialized size of the value, since nothing is ever discarded from it.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteCopyingOutputStream(ObjectStreamWriter writer, OutputStream wrap) {
        super(wrap);
        this.writer = writer;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int counts) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("write.([BII)V",new Object[]{this,buffer,new Integer(offset),new Integer(counts)});
            return;
        }
        // Copies before passing on, so the memory copy and the disk bytes are the same sequence.
        this.buffer.write(buffer, offset, counts);
        super.write(buffer, offset, counts);
    }

    @Override
    public synchronized void write(int oneByte) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("write.(I)V",new Object[]{this,new Integer(oneByte)});
            return;
        }
        this.buffer.write(oneByte);
        super.write(oneByte);
    }

    @Override
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V",new Object[]{this});
            return;
        }
        // The copy goes into memory before the disk stream is flushed and closed, so it is stored
        // even if super.close then throws; the memory map is non-null because ObjectStreamWriter
        // only uses this class when it exists.
        AvfsDiskCache.getMemoryCache(this.writer.cache).put(this.writer.key, this.buffer.toByteArray());
        super.close();
    }
}
