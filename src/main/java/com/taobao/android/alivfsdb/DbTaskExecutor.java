/*
 * Supplies one process-wide ThreadPoolExecutor for delivering callbacks, created lazily by
 * getInstance with double-checked locking on a volatile field. The pool has one core and one
 * maximum thread, an unbounded queue, and threads from CallbackThreadFactory. Submitted tasks
 * therefore run one at a time, in the order they were queued.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DbTaskExecutor {
    public static transient volatile IpChange $ipChange;
    private ThreadPoolExecutor executor;
    /**
     * Field initializers run before the constructor body, so the pool is built with size 1.
     */
    private int poolSize = 1;
    private static volatile DbTaskExecutor instance = null;

    public DbTaskExecutor() {
        // With an unbounded LinkedBlockingQueue the pool never grows past its core size. Allowing
        // the core thread to time out lets it end after 30 idle seconds, and the next task starts
        // a fresh one.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new CallbackThreadFactory());
        executor.allowCoreThreadTimeOut(true);
    }

    public ThreadPoolExecutor getExecutor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ThreadPoolExecutor) ipChange.ipc$dispatch("b.()Ljava/util/concurrent/ThreadPoolExecutor;", new Object[]{this});
        } else {
            return executor;
        }

    }

    public static DbTaskExecutor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DbTaskExecutor) ipChange.ipc$dispatch("a.()Lcom/taobao/android/alivfsdb/j;", new Object[0]);
        }
        if (instance == null) {
            synchronized (DbTaskExecutor.class) {
                // Checked again under the lock so that two threads which both saw null create only
                // one instance; volatile makes the finished object visible to threads that skip
                // the lock.
                if (instance == null) {
                    instance = new DbTaskExecutor();
                }
            }
        }
        return instance;
    }

    public static class CallbackThreadFactory implements ThreadFactory {
        public static transient volatile IpChange $ipChange;
        private final AtomicInteger threadCounter;

        private final String namePrefix;

        private final ThreadGroup group;

        public CallbackThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = securityManager != null ? securityManager.getThreadGroup() : Thread
                    .currentThread().getThreadGroup();
            this.namePrefix = "alivfs_db_callback-thread-";
            threadCounter = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
            }
            Thread t = new Thread(group, r, namePrefix
                    + threadCounter.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            return t;
        }
    }
}
