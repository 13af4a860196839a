/*
 * A Runnable bound to one task. When it runs and the task is still unanswered, it removes the task
 * from the compute service and delivers error 217 to the task's callback.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.model.DAIModel;

import app.media.GlobalContext;

public class TaskTimeoutMonitor implements Runnable {

    private final DAIModel model;

    private final ComputeTask task;

    public TaskTimeoutMonitor(DAIModel model, ComputeTask task) {
        this.model = model;
        this.task = task;
    }

    @Override
    public void run() {
        // cancelled is set by DAICallbackWrapper once any result is delivered, so a task that
        // already answered is left alone.
        if (!task.cancelled) {
            LogUtil.a("TaskTimeoutMonitor", "模型" + task.modelName + "超时");
            GlobalContext.getInstance().getComputeService().removeTask(task);
            GlobalContext.getInstance().getComputeService().notifyError(task.syncable, task.callback, new DAIError(217));
        }
    }
}
