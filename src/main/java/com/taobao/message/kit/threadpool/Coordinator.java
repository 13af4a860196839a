package com.taobao.message.kit.threadpool;

/**
 * The message SDK's entry for background work: runs it on ThreadPoolManager's shared pool.
 */
public class Coordinator {

    public static void doBackGroundTask(BaseRunnable runnable) {
        ThreadPoolManager.getInstance().doAsyncRun(runnable);
    }
}
