/*
 * Task predicate; returning true makes SingleTaskConsumer skip the task.
 */
package com.taobao.message.sync_sdk.common;

public interface TaskFilter<E> {
    boolean filter(E data);
}
