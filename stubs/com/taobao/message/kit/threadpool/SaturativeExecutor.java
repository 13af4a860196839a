// Stand-in for com.taobao.message.kit.threadpool.SaturativeExecutor, a class that the first commit uses and holds in no file of its package, written from its callers: A thread pool of named threads that keeps its core threads busy first, queues up to its capacity, and runs a task on the caller's thread once both pool and queue are full.
package com.taobao.message.kit.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool of named threads that keeps its core threads busy first, queues up to its
 * capacity, and runs a task on the caller's thread once both pool and queue are full.
 */
public class SaturativeExecutor extends ThreadPoolExecutor {

    public SaturativeExecutor(int corePoolSize, int maximumPoolSize) {
        this(corePoolSize, maximumPoolSize, "SaturativeExecutor", 30, Integer.MAX_VALUE);
    }

    public SaturativeExecutor(int corePoolSize, int maximumPoolSize, int queueCapacity) {
        this(corePoolSize, maximumPoolSize, "SaturativeExecutor", 30, queueCapacity);
    }

    public SaturativeExecutor(int corePoolSize, int maximumPoolSize, String name) {
        this(corePoolSize, maximumPoolSize, name, 30, Integer.MAX_VALUE);
    }

    public SaturativeExecutor(int corePoolSize, int maximumPoolSize, String name, int keepAliveSeconds) {
        this(corePoolSize, maximumPoolSize, name, keepAliveSeconds, Integer.MAX_VALUE);
    }

    private SaturativeExecutor(int corePoolSize, int maximumPoolSize, final String name, int keepAliveSeconds, int queueCapacity) {
        super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(queueCapacity), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, name + "-" + count.incrementAndGet());
                }
            }, new ThreadPoolExecutor.CallerRunsPolicy());
        allowCoreThreadTimeOut(true);
    }
}
