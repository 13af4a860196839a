package com.taobao.taopai.ref;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted holder of a value; the release callback runs once the count drops to zero or below.
 *
 * @param <T> type of the held value
 */
public class RefCounted<T> implements javax.inject.Provider<T> {
    private final T value;
    private final ReleaseCallback<T> releaser;
    private final AtomicInteger refCount;

    /**
     * Starts with one reference, owned by the caller.
     */
    public RefCounted(T value, ReleaseCallback<T> releaser) {
        this(value, releaser, 1);
    }

    public RefCounted(T value, ReleaseCallback<T> releaser, int refCount) {
        this.value = value;
        this.releaser = releaser;
        this.refCount = new AtomicInteger(refCount);
    }

    @Override
    public final T get() {
        return value;
    }

    public final RefCounted<T> retain() {
        refCount.incrementAndGet();
        return this;
    }

    /**
     * The callback runs on every release that leaves the count at zero or below, so an extra
     * release calls it again with a negative count.
     */
    public final void release() {
        final int refCount = this.refCount.decrementAndGet();

        if (refCount <= 0) {
            releaser.onRelease(this, refCount);
        }
    }

    public interface ReleaseCallback<T> {
        void onRelease(RefCounted<T> ref, int refCount);
    }
}
