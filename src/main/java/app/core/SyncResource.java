/*
 * Base for resources that initialize lazily and can be released and set up again. A ReentrantLock
 * serializes onInitialize and onRelease. isActive keeps calling onInitialize until it returns
 * true. release calls onRelease, resets version to Integer.MIN_VALUE and clears ready, so the next
 * isActive initializes again.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public abstract class SyncResource implements Releasable2 {

    /**
     * Integer.MIN_VALUE marks "no version", both after construction and after release.
     */
    public final int[] version = new int[1];
    private volatile boolean ready = false;
    private final ReentrantLock lock = new ReentrantLock();

    public SyncResource() {
        version[0] = Integer.MIN_VALUE;
    }

    /**
     * 获取当前对象的版本号，不需要进行初始化等操作。
     */
    public final int getVersion() {
        return version[0];
    }

    /**
     * 查询是否准备就绪，无初始化等同步操作。
     */
    public final boolean isReady() {
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            return ready;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 如果尚未就绪，则在加锁的情况下调用 ``onInitialize`` 进行初始化，并记录其结果。
     * @return 是否已就绪。
     */
    @Override
    public final boolean isActive() {
        // The volatile read skips the lock once the resource is ready. The check under the lock
        // makes concurrent callers run onInitialize only once. A false result leaves ready false,
        // so the next call retries.
        if (!ready) {
            final ReentrantLock lock = this.lock;
            try {
                lock.lock();
                if (!ready) {
                    ready = onInitialize();
                }
            } finally {
                lock.unlock();
            }
        }
        return ready;
    }

    /**
     * 做一些必要的初始化操作，例如加载资源。
     * @return 操作是否成功，成功之后可以使用相关的资源。
     * @see #isActive()
     */
    public abstract boolean onInitialize();

    /**
     * 释放相关资源。
     */
    @Override
    public final void release() {
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            onRelease();
            version[0] = Integer.MIN_VALUE;
            ready = false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 作一些清理的操作。
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void onRelease();
}
