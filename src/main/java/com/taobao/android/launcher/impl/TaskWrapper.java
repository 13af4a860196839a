/*
 * Transforms each String task by returning a new ChainedTask built around it, unless $ipChange is
 * set, in which case ipc$dispatch supplies the result.
 */
package com.taobao.android.launcher.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.task.Task2;
import com.taobao.android.job.core.task.TaskTransformer;

public class TaskWrapper implements TaskTransformer<String, Void> {
    public static transient volatile IpChange $ipChange;
    @Override
    public Task2<String, Void> process(Task2<String, Void> task2) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Task2) ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/task/e;)Lcom/taobao/android/job/core/task/e;", new Object[]{this, task2}) : new ChainedTask(task2);
    }

}
