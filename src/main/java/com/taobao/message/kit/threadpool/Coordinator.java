package com.taobao.message.kit.threadpool;

/**
 * Hands background work of the message SDK to its shared pool.
 */
public class Coordinator {

    public static void doBackGroundTask(BaseRunnable runnable) {
        ThreadPoolManager.getInstance().doAsyncRun(runnable);
    }
}
