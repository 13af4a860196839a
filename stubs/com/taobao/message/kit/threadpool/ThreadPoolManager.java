// Stand-in for com.taobao.message.kit.threadpool.ThreadPoolManager, a class that the first commit uses and holds in no file of its package, written from its callers: The message SDK's shared pool for background work.
package com.taobao.message.kit.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The message SDK's shared pool for background work.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /** The shared pool itself, for callers that hand it their own work. */
    public ExecutorService getExecutor() {
        return executor;
    }

    public void doAsyncRun(BaseRunnable runnable) {
        executor.execute(runnable);
    }
}
