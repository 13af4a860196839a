/*
 * Supplies the Task2 to run for a given key.
 */
package com.taobao.android.job.core.task;

public interface TaskFactory<T,R> {
    Task2<T,R> getTask(T key);
}
