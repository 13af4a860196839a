// Stand-in for the cashier SDK's task scheduler (com.alipay.android.msp.framework.taskscheduler.TaskHelper): runs a task on a background pool or on the main thread.
package com.alipay.android.msp.framework.taskscheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static <T> Future<T> submitTask(Callable<T> task) {
        return EXECUTOR.submit(task);
    }

    public static void runOnUIThread(Runnable task) {
        runOnUIThread(task, 0);
    }

    public static void runOnUIThread(Runnable task, int delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
