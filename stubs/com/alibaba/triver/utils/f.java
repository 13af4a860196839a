// Stand-in for the mini-app engine's background runner (com.alibaba.triver.utils.f): runs work off the main thread
package com.alibaba.triver.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void a(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
