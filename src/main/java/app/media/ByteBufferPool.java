/*
 * Lazily created singleton that hands out a single byte buffer of bufferSize bytes.
 */
package app.media;

import java.util.concurrent.ExecutorService;

/**
 * <H1>ByteBuffer 池</H1>
 * <br>
 * 
 */
public class ByteBufferPool {
    private static ByteBufferPool instance;

    private static ExecutorService executor;

    /**
     * Read only when a PooledBuffer is constructed, so a change after the first getBuffer call
     * does not resize the buffer already made.
     */
    public static int bufferSize = 4096;
    
    private PooledBuffer buffer = null;
    public static class PooledBuffer {
        public byte[] data = null;
        private boolean inUse = false;
        
        public PooledBuffer() {
            data = new byte[bufferSize];
        }
        
        public void setInUse(boolean inUse) {
            this.inUse = inUse;
        }
    }
    
    public static ByteBufferPool getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (ByteBufferPool.class) {
                if (instance == null) {
                    instance = new ByteBufferPool();
                }
            }
        }

        return instance;
    }


    /**
     * <H1>取得一个 buffer</H1>
     * <br>
     * @return {@link PooledBuffer}
     */
    public PooledBuffer getBuffer() {
        // The buffer is made on the first call, and later calls return that same object.
        if (this.buffer == null) {
            buffer = new PooledBuffer();
        }
        return buffer;
    }


}
