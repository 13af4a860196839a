/*
 * Reference count around a payload that fires the listener once the holder has cancelled and every
 * acquired reference is released. Each acquire adds 16, each release subtracts 16, and cancel adds
 * 1 to the low bits; the value 2 is then swapped to 3 to mark the released state. For example, 1,
 * acquire gives 17, cancel gives 18, release gives 2, then 3, and onReleased(payload) runs.
 */
package org.android.spdy;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 引用计数实体类，内部通过一个AtomicLong计数，单位是16，低位保留状态；计数为3时为被释放状态。
 */
public class ReferenceCounter {

    public static transient volatile IpChange $ipChange;
    public Callback         listener;
    private AtomicLong      count;
    private Object          payload;

    public ReferenceCounter(Object payload) {
        // Starts at 1, meaning no references are held and the counter is not yet cancelled.
        count = new AtomicLong(1);
        this.payload = payload;
    }

    public void setListener(Callback listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lorg/android/spdy/d$a;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public boolean tryAcquire() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // The compare-and-set loop retries when another thread changed the count between the read
        // and the swap, so no increment is lost.
        while (true) {
            long c = count.get();
            if (c == 3) {
                /*
                 * has been canceled or returned,so that decline the invoke
                 */
                return false;
            }
            long t = c + 16;
            if (count.compareAndSet(c, t)) {
                return true;
            }
        }
    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        count.addAndGet(-16);
        // Only one thread can win the swap from 2 to 3, so the callback runs at most once here;
        // clearing the payload afterwards drops the reference.
        if (count.compareAndSet(2, 3)) {
            Callback callback = this.listener;
            if (callback != null) {
                callback.onReleased(this.payload);
            }
            this.payload = null;
        }
    }

    public void cancel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // If no reference is held, the count goes from 1 to 2 and is released at once.
        count.incrementAndGet();
        if (count.compareAndSet(2, 3)) {
            Callback callback = this.listener;
            if (callback != null) {
                callback.onReleased(this.payload);
            }
            this.payload = null;
        }
    }

    interface Callback {

        void onReleased(Object payload);
    }
}
