/*
 * Keeps one shared thread pool for preload work. The pool is built once, when the class loads. If
 * building it throws, the error is logged and handed to PreloadErrorHandler, and the field stays
 * null. After that, execute only logs and drops each task it is given.
 */
package com.taobao.preload;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class MessagePreLoadScheduler {

    /**
     * Instance of thread pool executor.
     */
    private static volatile ExecutorService executor;

    static {
        try {
            executor = new SaturativeExecutor(3, 8, "messageResPreLoad", 60);
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        } catch(Exception e) {
            e.printStackTrace();
            MessageLog.e("MessagePreLoadScheduler", " error: " + e);
            PreloadErrorHandler.handle();
        }
    }

    public static void execute(BaseRunnable asyncAbsTask) {
        if (executor != null) {
            executor.execute(asyncAbsTask);
        } else {
            MessageLog.e("MessagePreLoadScheduler", " doAsyncRun executorService is null ");
        }
    }
    public static ExecutorService getExecutor() {
        return executor;
    }
}
