// Stand-in for com.taobao.message.zhouyi.mvvm.thread.AliThreadPool, a class that the first commit uses and holds in no file of its package, written from its callers: The threads zhouyi's network calls run on, off the main thread.
package com.taobao.message.zhouyi.mvvm.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads zhouyi's network calls run on, off the main thread.
 */
public class AliThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs the task on a pool thread at once. */
    public static void runNow(Runnable task) {
        EXECUTOR.execute(task);
    }
}
