// Stand-in for com.taobao.message.kit.core.TimeScheduler, an interface that the first commit uses and holds in no file of its package, written from its callers: Runs the message module's time-out checks.
package com.taobao.message.kit.core;

import com.taobao.message.kit.threadpool.BaseRunnable;

/**
 * Runs the message module's time-out checks.
 */
public interface TimeScheduler extends Scheduler {

    void run(BaseRunnable runnable, long delayMillis);
}
