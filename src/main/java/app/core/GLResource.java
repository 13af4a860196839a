/*
 * Wraps one GL object handle that isReady creates lazily under a lock and release deletes, with
 * subclasses supplying the create and delete steps.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public abstract class GLResource implements GLObject {
    public final int[] value = new int[1];
    private volatile boolean initialized = false;
    private final ReentrantLock lock;

    public GLResource() {
        this.lock = new ReentrantLock();
        // Integer.MIN_VALUE marks that no handle has been set.
        value[0] = Integer.MIN_VALUE;
    }

    public final void setValue(int value) {
        this.value[0] = value;
        this.initialized = true;
    }

    public final int getValue() {
        return value[0];
    }

    @Override
    public final boolean isReady() {
        // The volatile flag lets ready objects skip the lock; it is rechecked under the lock so
        // concurrent callers create once, and a false from createGlObject leaves it unset so the
        // next call retries.
        if (!this.initialized) {
            final ReentrantLock lock = this.lock;

            try {
                lock.lock();
                if (this.initialized) {
                    return true;
                }
                return this.initialized = createGlObject();
            } finally {
                lock.unlock();
            }
        }

        return true;
    }

    @Override
    public final void release() {
        final ReentrantLock lock = this.lock;

        try {
            lock.lock();
            deleteGlObject();
            this.value[0] = Integer.MIN_VALUE;
            initialized = true;
        } finally {
            lock.unlock();
        }
    }

    public abstract boolean createGlObject();

    public abstract void deleteGlObject();
}
