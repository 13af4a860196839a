package com.taobao.message.kit.core;

import com.taobao.message.kit.threadpool.BaseRunnable;

/**
 * Runs the message module's time-out checks.
 */
public interface TimeScheduler extends Scheduler {

    void run(BaseRunnable runnable, long delayMillis);
}
