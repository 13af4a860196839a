package com.taobao.android.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the shared background thread pool.
 */
public class Coordinator {

    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
            4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            r -> new Thread(r, "Coordinator"), new ThreadPoolExecutor.AbortPolicy());

    static {
        sExecutor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
