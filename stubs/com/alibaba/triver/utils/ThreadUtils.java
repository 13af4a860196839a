// Stand-in for the mini-app engine's worker threads (com.alibaba.triver.utils.ThreadUtils): a task run off the calling thread.
package com.alibaba.triver.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        WORKERS.execute(task);
    }
}
