/*
 * Lets SingleTaskConsumer wait on work that finishes asynchronously. The consumer thread calls
 * onStart to wait on an AsyncToSyncLock. The consume implementation later calls onComplete or
 * onError, which records a status and notifies the lock. After waking, the caller reads the
 * outcome through isComplete or isError.
 */
package com.taobao.message.sync_sdk.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.lock.AsyncToSyncLock;

public class TaskContext {
    public static transient volatile IpChange $ipChange;

    public static final int TASK_INVALID=-1;
    public static final int TASK_STATUS_COMPLETE=1;
    public static final int TASK_STATUS_ERROR=2;


    /**
     * Starts as TASK_INVALID, so if neither callback is made, both isComplete and isError return
     * false. It is volatile so a status written by the notifying thread is visible to the waiting
     * thread.
     */
    private volatile int taskStatus=TASK_INVALID;

    private AsyncToSyncLock asyncToSyncLock;

    public TaskContext() {
        this.asyncToSyncLock=new AsyncToSyncLock();
    }

    public void onComplete(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
        }
        // The status is written before the notify, so the waiter already sees it when it wakes.
        this.taskStatus=TASK_STATUS_COMPLETE;
        asyncToSyncLock.tryNotify();
    }

    public void onError(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("onError.()V", new Object[]{this});
            return;
        }
        this.taskStatus=TASK_STATUS_ERROR;
        asyncToSyncLock.tryNotify();
    }

    public void onStart(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        asyncToSyncLock.tryWait();
    }

    /**
     * Only a recorded onComplete counts; the invalid and error states both give false, and
     * SingleTaskConsumer treats both as a failed attempt.
     */
    public boolean isComplete(){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("isComplete.()Z", new Object[]{this});
        }
        return taskStatus==TASK_STATUS_COMPLETE;
    }

    public boolean isError(){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("isError.()Z", new Object[]{this});
        }
        return taskStatus==TASK_STATUS_ERROR;
    }

}
