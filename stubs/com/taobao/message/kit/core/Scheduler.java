// Stand-in for com.taobao.message.kit.core.Scheduler, an interface that the first commit uses and holds in no file of its package, written from its callers: Where the message module runs a task: at once on the caller's thread, on a pool or on a handler's thread, as each implementation decides.
package com.taobao.message.kit.core;

import com.taobao.message.kit.threadpool.BaseRunnable;

/**
 * Where the message module runs a task: at once on the caller's thread, on a pool or on a
 * handler's thread, as each implementation decides.
 */
public interface Scheduler {

    void run(BaseRunnable runnable);
}
