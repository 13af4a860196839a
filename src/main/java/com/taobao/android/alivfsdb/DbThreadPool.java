/*
 * Lazily builds one shared ThreadPoolExecutor of two threads named alivfs_db_task-thread-N.
 * getInstance uses double-checked locking on a volatile field so concurrent first callers create
 * it once.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DbThreadPool {

    /**
     * Volatile so a thread skipping the lock never sees a partly built instance.
     */
    private static volatile DbThreadPool instance;

    private ThreadPoolExecutor executor;

    private int poolSize = 2;

    private DbThreadPool() {
        // Core and maximum are both 2; with the unbounded queue, extra tasks wait rather than
        // adding threads.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
                                          new LinkedBlockingQueue<Runnable>(), new DbThreadFactory());
        // Idle threads exit after 30 seconds, so the pool can drop to zero threads and recreate
        // them on demand.
        executor.allowCoreThreadTimeOut(true);
    }

    public static DbThreadPool getInstance() {
        if (instance == null) {
            synchronized (DbThreadPool.class) {
                if (instance == null) {
                    instance = new DbThreadPool();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static class DbThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup  group;
        private final String       namePrefix;

        public DbThreadFactory(){
            SecurityManager sm = System.getSecurityManager();
            group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "alivfs_db_task" + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // Numbering starts at 1, so the first thread is alivfs_db_task-thread-1; stack size 0
            // requests no particular size.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // Clears daemon status inherited from the creating thread.
            if (t.isDaemon()) t.setDaemon(false);
            return t;
        }
    }
}
