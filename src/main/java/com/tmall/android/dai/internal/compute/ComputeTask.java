/*
 * Holds one compute request (model name, inputs, callback, priority and timestamps) and orders
 * requests within a PriorityBlockingQueue.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.compute.DAIComputeService;

import java.util.Map;

/**
 * 计算任务
 */
public class ComputeTask implements Comparable {
    String modelName;
    Map<String, Object> inputs;
    DAICallback callback;
    long retryTime;
    boolean syncable;
    long expireAt;
    long startedAt; // 开始时间
    DAIComputeService.TaskPriority priority = DAIComputeService.TaskPriority.NORMAL; // 优先级枚举
    long deadline;
    long submitTime; // 任务提交时间，用于排序和过期判断
    long sessionId;
    /**
     * 标识是否取消
     */
    public volatile boolean cancelled = false;

    /**
     * A lower priority value sorts first. Equal priorities fall back to submit time with the
     * earlier first, so a task submitted at 1000 precedes one submitted at 2000; equal times
     * compare as 0.
     */
    @Override
    public int compareTo(Object another) {
        if (this == another) {
            return 0;
        }
        ComputeTask anotherTask = (ComputeTask)another;

        if (this.priority == anotherTask.priority) {
            return this.submitTime == anotherTask.submitTime ? 0
                : this.submitTime > anotherTask.submitTime ? 1 : -1;
        } else {
            return this.priority.getValue() - anotherTask.priority.getValue();
        }
    }

    /**
     * 开始执行已超过30s
     */
    public boolean isStale() {
        // A startedAt of 0 means the task never started, so it is never stale.
        if (startedAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - startedAt > 30 * 1000l;
    }

    /**
     * 提交超过90s的任务视为过期
     */
    public boolean isExpired() {
        // An unset submit time never expires. Otherwise, a task submitted at 0 ms is expired from
        // 90 001 ms on.
        if (submitTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - submitTime > 90 * 1000l;
    }

    /**
     * 判断是否是单下载任务
     */
    public boolean isInnerOnlyDownload() {
        if (inputs == null) {
            return false;
        }

        // Only the key's presence matters; its value is ignored.
        if (inputs.containsKey("__walle_inner_only_download")) {
            return true;
        } else {
            return false;
        }
    }
}
