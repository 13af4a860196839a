/*
 * Common state for a mergeable sync task: the account it targets and the call context that the
 * worker attaches before queueing. Subclasses implement execute, which the worker's consumer calls
 * with that stored context.
 */
package com.taobao.message.sync_sdk.sdk.worker.task;

import com.taobao.message.sync_sdk.common.TaskContext;

import java.util.Map;

public abstract class BaseSyncTask<T extends IMergeTask> implements IMergeTask<T> {

    public int namespace;
    public int accountType;
    public String accountId;
    public Map<String, Object> callContext;

    public BaseSyncTask(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
    }

    public abstract void execute(TaskContext taskContext, Map<String, Object> callContext);

    public Map<String, Object> getCallContext() {
        return callContext;
    }

    public void setCallContext(Map<String, Object> callContext) {
        this.callContext = callContext;
    }

    public int getNamespace() {
        return namespace;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Returns accountId under another name, so callers using either name get the same value.
     */
    public String getUserId() {
        return accountId;
    }

}
