// Stand-in for the cashier SDK's task scheduler (com.alipay.android.msp.framework.taskscheduler.TaskHelper): runs a task on a background pool.
package com.alipay.android.msp.framework.taskscheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
