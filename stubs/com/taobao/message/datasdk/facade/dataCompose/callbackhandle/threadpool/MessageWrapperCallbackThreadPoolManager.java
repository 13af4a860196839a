// Stand-in for the message SDK wrapper's callback thread pool manager: the wrapper's callbacks run off the caller's thread, in order for each key.
package com.taobao.message.datasdk.facade.dataCompose.callbackhandle.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MessageWrapperCallbackThreadPoolManager {

    private static final int POOL_SIZE = 4;

    private static final ExecutorService[] EXECUTORS = new ExecutorService[POOL_SIZE];

    private MessageWrapperCallbackThreadPoolManager() {
    }

    /**
     * Runs the task on the single thread that the key falls on, so tasks of one key keep their order.
     */
    public static void execute(int key, Runnable task) {
        int index = Math.abs(key % POOL_SIZE);
        ExecutorService executor;
        synchronized (EXECUTORS) {
            if (EXECUTORS[index] == null) {
                final String name = "MessageWrapperCallback-" + index;
                EXECUTORS[index] = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, name);
                    thread.setDaemon(true);
                    return thread;
                });
            }
            executor = EXECUTORS[index];
        }
        executor.execute(task);
    }
}
