/*
 * Keeps a bounded pool of reference-counted objects. The pool passes itself to the factory as the
 * release callback, so objects come back to it through onRelease. acquire hands out an idle object
 * first, creates a new one while fewer than maxSize exist, and otherwise returns null. The
 * listener is told when the idle list goes from empty to non-empty, so a caller that got null
 * knows when to try again.
 */
package com.taobao.taopai.ref;

import java.util.ArrayList;

public class RefPool<T, R extends RefCounted<T>> implements RefCounted.ReleaseCallback<T> {
    private final int maxSize;
    private final RefFactory<T, R> factory;
    private final PoolListener listener;
    private final ArrayList<R> idle = new ArrayList<R>();
    private int created;

    public RefPool(int maxSize, RefFactory<T, R> factory, PoolListener listener) {
        this.maxSize = maxSize;
        this.factory = factory;
        this.listener = listener;
    }

    @PassRef
    public synchronized R acquire() {
        if (!idle.isEmpty()) {
            // The object is taken from the tail, which is cheap for an ArrayList, and retain lifts
            // its count from zero back up.
            int N = idle.size() - 1;
            R ref = idle.remove(N);
            ref.retain();
            return ref;
        }

        // created only grows: objects dropped through a negative count still use up one of the
        // maxSize slots.
        if (created < maxSize) {
            R ref = factory.create(this);
            ++created;
            return ref;
        }

        // Null means all maxSize objects are out; wait for PoolListener.onAvailable.
        return null;
    }

    @Override
    public void onRelease(RefCounted<T> object, int refCount) {
        // a negative count means the object is not recycled
        if (refCount < 0) {
            return;
        }

        final boolean wasEmpty;
        synchronized (this) {
            wasEmpty = idle.isEmpty();
            idle.add((R) object);
        }

        // The listener is called outside the lock and only on the empty-to-non-empty change, so
        // several releases in a row give one notice.
        if (wasEmpty) {
            listener.onAvailable(this);
        }
    }

    public interface RefFactory<T, R extends RefCounted<T>> {
        R create(RefCounted.ReleaseCallback<T> releaser);
    }

    public interface PoolListener {
        void onAvailable(RefPool<?, ?> pool);
    }
}
