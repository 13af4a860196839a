/*
 * Lets a task absorb a later task of the same kind.
 */
package com.taobao.message.sync_sdk.sdk.worker.task;

public interface IMergeTask<T extends IMergeTask> {
    void mergeTask(T task);
}
