package com.taobao.message.service.base.conversationviewmap;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;

/**
 * Where the view map service's reads and writes of its store run: off the caller's thread, on
 * the kit's background pool.
 */
public class ViewMapScheduler {

    public static void doAsyncRun(BaseRunnable runnable) {
        Coordinator.doBackGroundTask(runnable);
    }
}
