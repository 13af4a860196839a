// Stand-in for com.taobao.message.kit.core.DefalutScheduler, a class that the first commit uses and holds in no file of its package, written from its callers: The scheduler a caller takes when it names none: the task runs off the caller's thread, on the message kit's shared background pool.
package com.taobao.message.kit.core;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;

/**
 * The scheduler a caller takes when it names none: the task runs off the caller's thread, on the
 * message kit's shared background pool.
 */
public class DefalutScheduler implements Scheduler {

    @Override
    public void run(BaseRunnable runnable) {
        Coordinator.doBackGroundTask(runnable);
    }
}
