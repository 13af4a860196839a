/*
 * Provides one process-wide ThreadPoolExecutor of two worker threads, created lazily on the first
 * getInstance call. Workers come from NamedThreadFactory, which numbers them in creation order and
 * keeps them non-daemon, and idle workers, core ones included, are released after 30 seconds. The
 * public methods check $ipChange first and, when it is set, return whatever ipc$dispatch gives
 * instead.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DbExecutor {

    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built executor to
     * other threads.
     */
    private static volatile DbExecutor instance;
    private int poolSize = 2;
    private ThreadPoolExecutor executor;

    public static class NamedThreadFactory implements ThreadFactory {

        public static transient volatile IpChange $ipChange;
        private final ThreadGroup group;
        /**
         * Starts at 1, so threads are named alivfs_db_task-thread-1, -2 and so on; the atomic
         * counter keeps numbers distinct when threads are created concurrently.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            this.group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            this.namePrefix = "alivfs_db_task-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                Thread t = new Thread(group, r,
                        namePrefix + threadNumber.getAndIncrement(),
                        0);
                if (t.isDaemon()) {
                    t.setDaemon(false);
                }
                return t;
            } else {
                return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
            }
        }
    }

    public static DbExecutor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                synchronized (DbExecutor.class) {
                    if (instance == null) {
                        instance = new DbExecutor();
                    }
                }
            }
            return instance;
        } else {
            return (DbExecutor) ipChange.ipc$dispatch("a.()Lcom/taobao/android/alivfsdb/w;", new Object[0]);
        }
    }

    private DbExecutor() {
        // Core and maximum sizes are both poolSize and the queue is unbounded, so extra tasks wait
        // in line instead of being rejected or starting a third thread.
        executor = new ThreadPoolExecutor(this.poolSize, this.poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
        executor.allowCoreThreadTimeOut(true);
    }

    public ThreadPoolExecutor getExecutor() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? executor : (ThreadPoolExecutor) ipChange.ipc$dispatch("b.()Ljava/util/concurrent/ThreadPoolExecutor;", new Object[]{this});
    }
}
