/*
 * Recycles PooledBuffer objects below 512 KiB so callers can reuse byte arrays instead of
 * allocating new ones. Buffers come back through release, which files them in a TreeSet and keeps
 * their summed capacity in totalSize within MAX_POOL_SIZE. acquire takes the nearest fitting
 * buffer out again, zeroed, or allocates a new one when none fits. The singleton and the
 * synchronized acquire and release let threads share one pool. When the static $ipChange hook is
 * set, each method passes its arguments to ipc$dispatch and returns that result instead of running
 * its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Random;
import java.util.TreeSet;

public class ByteArrayPool {
    public static transient volatile IpChange $ipChange;

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when InstanceHolder is first touched, which happens on the first getInstance
         * call.
         */
        public static ByteArrayPool INSTANCE = new ByteArrayPool();
    }

    public static final String TAG = "awcn.ByteArrayPool";
    public static final int MAX_POOL_SIZE = 512 * 1024;

    private final TreeSet<PooledBuffer> sortedBuffers = new TreeSet<>();
    /**
     * Reused search probe for acquire; its capacity is overwritten on every lookup, which works
     * only because acquire holds the pool lock.
     */
    private final PooledBuffer lookupKey = PooledBuffer.allocate(0);
    private final Random random = new Random();

    private long totalSize = 0;

    public static ByteArrayPool getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? InstanceHolder.INSTANCE : (ByteArrayPool) ipChange.ipc$dispatch("a.()Ltb/du;", new Object[0]);
    }

    public synchronized void release(PooledBuffer buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dt;)V", new Object[]{this, buffer});
        } else if (buffer != null && buffer.capacity < MAX_POOL_SIZE) {
            totalSize += buffer.capacity;
            sortedBuffers.add(buffer);
            // Evicts from a randomly chosen end of the ordering until the total fits; for example,
            // 500 KiB pooled plus a released 100 KiB buffer gives 600 KiB, so buffers are dropped
            // until the total is 512 KiB or less.
            while (totalSize > MAX_POOL_SIZE) {
                boolean b = random.nextBoolean();
                PooledBuffer pb;
                if (b) {
                    pb = sortedBuffers.pollFirst();
                } else {
                    pb = sortedBuffers.pollLast();
                }
                totalSize -= pb.capacity;
            }
        }
    }

    public synchronized PooledBuffer acquire(int bufferSize) {
        PooledBuffer buffer;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Requests of 512 KiB or more skip the pool, matching release, which never keeps
            // buffers that large.
            if (bufferSize >= MAX_POOL_SIZE) {
                buffer = PooledBuffer.allocate(bufferSize);
            } else {
                lookupKey.capacity = bufferSize;
                // ceiling yields the least pooled buffer that orders at or above the probe
                // carrying the requested capacity, or null when there is none.
                buffer = sortedBuffers.ceiling(lookupKey);
                if (buffer == null) {
                    buffer = PooledBuffer.allocate(bufferSize);
                } else {
                    // A reused buffer is cleared and its size reset so bytes from its previous
                    // user do not carry over; it then leaves both the set and the running total.
                    Arrays.fill(buffer.data, (byte) 0);
                    buffer.size = 0;
                    sortedBuffers.remove(buffer);
                    totalSize -= buffer.capacity;
                }
            }
        } else {
            return (PooledBuffer) ipChange.ipc$dispatch("a.(I)Ltb/dt;", new Object[]{this, new Integer(bufferSize)});
        }
        return buffer;
    }

    public PooledBuffer acquireCopy(byte[] data, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PooledBuffer) ipChange.ipc$dispatch("a.([BI)Ltb/dt;", new Object[]{this, data, new Integer(size)});
        }
        // data must hold at least size bytes or arraycopy throws; the lock is held only inside
        // acquire, and the copy goes into a buffer the caller now owns alone.
        PooledBuffer buffer = acquire(size);
        System.arraycopy(data, 0, buffer.data, 0, size);
        buffer.size = size;
        return buffer;
    }
}
