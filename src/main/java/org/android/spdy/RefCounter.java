/*
 * Tracks holders of a target in one atomic long whose low part is a state and whose multiples of
 * 16 count acquisitions. The value starts at 1; acquire adds 16, release subtracts 16, cancel adds
 * 1. Once the value reaches exactly 2 it is switched to 3, the listener gets the target, and the
 * target is dropped.
 */
package org.android.spdy;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicLong;

public class RefCounter {
    public static transient volatile IpChange $ipChange;
    private AtomicLong refCount = new AtomicLong(1L);
    private Object target;

    public RefCounter(Object target) {
        this.target = target;
    }

    public void setListener(ReleaseListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lorg/android/spdy/c$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * Refuses only when the value is exactly 3; otherwise the compare-and-set loop retries until
     * 16 is added without a concurrent change.
     */
    public boolean acquire() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        while (true) {
            long old = refCount.longValue();
            if (old == 3)
                return false;
            if (refCount.compareAndSet(old, old + 0x10L))
                break;
        }
        return true;
    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        refCount.addAndGet(-0x10L);
        // Only one caller can win the change from 2 to 3, so the listener runs once. Trace: 1,
        // acquire gives 17, cancel gives 18, release gives 2, then 3.
        if (refCount.compareAndSet(0x2L, 0x3L)) {
            if (listener != null) {
                listener.onRelease(target);
            }
            target = null;
        }
    }

    public void cancel() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // With no outstanding acquisitions this moves 1 to 2, so the target is released at once.
        refCount.incrementAndGet();
        if (refCount.compareAndSet(0x2L, 0x3L)) {
            if (listener != null) {
                listener.onRelease(target);
            }
            target = null;
        }
    }

    public ReleaseListener listener;

    interface ReleaseListener {
        void onRelease(Object target);
    }
}
