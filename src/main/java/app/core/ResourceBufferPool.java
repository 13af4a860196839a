/*
 * Hands out one shared byte buffer of bufferSize bytes through a lazily created singleton.
 * getInstance builds the pool under a class lock. getBufferHolder creates its BufferHolder on the
 * first call and returns that same holder afterwards. BufferHolder wraps the array together with a
 * settable flag.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ExecutorService;

public class ResourceBufferPool {
    public static transient volatile IpChange $ipChange;
    private static ResourceBufferPool instance = null;
    private BufferHolder bufferHolder = null;
    private static ExecutorService executor = null;
    /**
     * This is read when each BufferHolder is constructed, so changing it only affects holders
     * built afterwards; the default is 4096 bytes.
     */
    public static int bufferSize = 4096;

    public static class BufferHolder {
        public static transient volatile IpChange $ipChange;
        public byte[] data = null;
        private boolean flag = false;

        public BufferHolder() {
            // The array is sized once here, so its length stays at the bufferSize value current at
            // construction.
            data = new byte[bufferSize];
        }

        public void setFlag(boolean flag) {
            IpChange $ipChange = BufferHolder.$ipChange;
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(flag)});
            } else {
                this.flag = flag;

            }
        }
    }

    public static ResourceBufferPool getInstance() {
        IpChange $ipChange = ResourceBufferPool.$ipChange;
        if ($ipChange != null) {
            return (ResourceBufferPool)$ipChange.ipc$dispatch("a.()Ltb/eqo;", new Object[0]);
        } else {
            if (instance == null) {
                synchronized (ResourceBufferPool.class) {
                    if (instance == null) {
                        instance = new ResourceBufferPool();
                    }
                }
            }

            return instance;
        }
    }

    public BufferHolder getBufferHolder() {
        IpChange $ipChange = ResourceBufferPool.$ipChange;
        if ($ipChange != null) {
            return (BufferHolder)$ipChange.ipc$dispatch("b.()Ltb/eqo$a;", new Object[]{this});
        } else {
            // The holder is created once per pool and then reused, so every caller shares the same
            // data array.
            if (bufferHolder == null) {
                bufferHolder = new BufferHolder();
            }

            return bufferHolder;
        }
    }
}
