package com.taobao.android.task;

/**
 * Reports a task that ran longer than the timeout threshold.
 */
public interface TaskReporter {
    void report(Runnable runnable, long elapsedTime, String taskType);
}
