/*
 * Wraps a byte array whose length is the fixed capacity and tracks how many of its leading bytes
 * are valid, for moving data between streams. A buffer comes from allocate or wrap, is filled by
 * readFrom or used as it is, is drained by writeTo, and is given back to ByteArrayPool through
 * recycle. Buffers are ordered mainly by capacity.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PooledBuffer implements Comparable {
    public static transient volatile IpChange $ipChange;
    public final byte[] data;
    public int capacity;
    /**
     * Number of leading valid bytes in data; it can be less than capacity after a short read.
     */
    public int size;

    @Override
    public int compareTo(Object other) {
        return this.compareWith((PooledBuffer) other);
    }

    private PooledBuffer(byte[] bytes, int size) {
        super();
        // allocate passes null, so a new array of exactly size bytes is made, and the buffer
        // starts with size equal to capacity.
        if (bytes == null) {
            bytes = new byte[size];
        }

        this.data = bytes;
        this.capacity = this.data.length;
        this.size = size;
    }

    public static PooledBuffer allocate(int size) {
        IpChange change = PooledBuffer.$ipChange;
        return change == null ? new PooledBuffer(null, size) : (PooledBuffer) change.ipc$dispatch("a.(I)Ltb/dt;", new Object[]{new Integer(size)});
    }

    public static PooledBuffer wrap(byte[] bytes, int length) {
        IpChange change = PooledBuffer.$ipChange;
        // Returns null instead of throwing when the array is null or the length is outside
        // 0..bytes.length; the given array itself becomes data.
        return change == null ? bytes == null || length < 0 || length > bytes.length ? null : new PooledBuffer(bytes, length) : (PooledBuffer) change.ipc$dispatch("a.([BI)Ltb/dt;", new Object[]{bytes, new Integer(length)});
    }

    public static PooledBuffer wrap(byte[] bytes) {
        IpChange change = PooledBuffer.$ipChange;
        return change == null ? (bytes == null ? null : PooledBuffer.wrap(bytes, bytes.length)) : (PooledBuffer) change.ipc$dispatch("a.([B)Ltb/dt;", new Object[]{bytes});
    }

    public byte[] getData() {
        IpChange change = PooledBuffer.$ipChange;
        return change == null ? this.data : ((byte[]) change.ipc$dispatch("a.()[B", new Object[]{this}));
    }

    public int getSize() {
        IpChange change = PooledBuffer.$ipChange;
        return change == null ? this.size : ((Number) change.ipc$dispatch("b.()I", new Object[]{this})).intValue();
    }

    public void recycle() {
        IpChange change = PooledBuffer.$ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        }
        else if (this.capacity != 0) {
            ByteArrayPool.getInstance().release(this);
        }
    }

    public int readFrom(InputStream stream) throws IOException {
        int result;
        IpChange change = PooledBuffer.$ipChange;
        if (change != null) {
            result = ((Number) change.ipc$dispatch("a.(Ljava/io/InputStream;)I", new Object[]{this, stream})).intValue();
        }
        else {
            // Reads at most capacity bytes in one call, and a short read sets size to the count
            // actually read: 300 bytes read into a 1024-byte buffer gives size 300.
            result = stream.read(this.data, 0, this.capacity);
            // end of stream leaves the buffer empty but still reports -1
            this.size = result != -1 ? result : 0;
        }

        return result;
    }

    public void writeTo(OutputStream stream) throws IOException {
        IpChange change = PooledBuffer.$ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/io/OutputStream;)V", new Object[]{this, stream});
            return;
        }

        stream.write(this.data, 0, this.size);
    }

    public int compareWith(PooledBuffer other) {
        IpChange change = PooledBuffer.$ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Ltb/dt;)I", new Object[]{this, other})).intValue();
        }

        // Capacity decides first, so a 512-byte buffer sorts before a 1024-byte one; buffers of
        // equal capacity are ordered by their hash codes.
        if (this.capacity != other.capacity) {
            return this.capacity - other.capacity;
        }

        if (this.data == null) {
            return -1;
        }

        if (other.data == null) {
            return 1;
        }

        return this.hashCode() - other.hashCode();
    }
}
