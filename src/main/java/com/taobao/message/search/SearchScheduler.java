/*
 * Runs search work off the caller's thread on one shared static pool that is created when the
 * class loads; core threads are allowed to time out, so an idle pool can shrink to no threads.
 */
package com.taobao.message.search;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.SaturativeExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class SearchScheduler {
    private static volatile ExecutorService searchPool;

    static {
        searchPool = new SaturativeExecutor(6, 8, "SearchPool", 60);
        ((ThreadPoolExecutor)searchPool).allowCoreThreadTimeOut(true);
    }

    public static void doAsyncRun(BaseRunnable runnable){
        searchPool.execute(runnable);
    }
}
