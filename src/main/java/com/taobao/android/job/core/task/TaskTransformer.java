/*
 * Turns one Task2 into another with the same key and result types.
 */
package com.taobao.android.job.core.task;

public interface TaskTransformer<T,R> {
    Task2<T,R> process(Task2<T,R> task);
}
