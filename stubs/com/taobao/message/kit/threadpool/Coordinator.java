// Stand-in for com.taobao.message.kit.threadpool.Coordinator, a class that the first commit uses and holds in no file of its package, written from its callers: The message SDK's entry for background work: runs it on ThreadPoolManager's shared pool.
package com.taobao.message.kit.threadpool;

/**
 * The message SDK's entry for background work: runs it on ThreadPoolManager's shared pool.
 */
public class Coordinator {

    /** The shared pool that background work runs on. */
    public static java.util.concurrent.Executor getExecutor() {
        return ThreadPoolManager.getInstance().getExecutor();
    }

    public static void doBackGroundTask(BaseRunnable runnable) {
        ThreadPoolManager.getInstance().doAsyncRun(runnable);
    }
}
