/*
 * Hands out the pending task for a stage from one of three single-slot queues: createStage maps
 * index 0, 1 and 2 to the first, second and third queue and polls it. Each call takes the task out
 * of its queue.
 */
package com.taobao.android.launcher.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.TaskDeffer;
import com.taobao.android.job.core.task.Task2;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class QueuedTaskDeffer<T, R> implements TaskDeffer<T, R> {
    public static transient volatile IpChange $ipChange;
    private final Queue<Task2<T, R>> firstQueue    = new LinkedBlockingDeque<>(1);
    private final Queue<Task2<T, R>> secondQueue   = new LinkedBlockingDeque<>(1);
    private final Queue<Task2<T, R>> thirdQueue    = new LinkedBlockingDeque<>(1);
    @Override
    public Task2<T, R> createStage(int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Task2) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/job/core/task/e;", new Object[]{this, Integer.valueOf(i)}) : i == 0 ? this.firstQueue.poll() : i == 1 ? this.secondQueue.poll() : i == 2 ? this.thirdQueue.poll() : null;
    }

}
