/*
 * Runs the runnable immediately on the calling thread instead of handing it to a pool.
 */
package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;

/**
 * 当前线程Scheduler
 */
public class CurrentThreadScheduler implements Scheduler {
  @Override
  public void run(final BaseRunnable runnable) {
    runnable.execute();
  }
}
