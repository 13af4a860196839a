// Stand-in for the A/B test SDK's background executor (com.alibaba.ut.abtest.internal.util.AsyncExecutor): runs a task on the SDK's one worker thread, in the order handed.
package com.alibaba.ut.abtest.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
