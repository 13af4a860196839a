package com.taobao.android.launcher.impl;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.job.core.task.Task2;

/**
 * Wraps a job for the runner: asks the job's intercept first, and runs the job only when it passes.
 */
public class ChainedTask extends Task<String, Void> {

    private final Task2<String, Void> task;

    public ChainedTask(Task2<String, Void> task) {
        this.task = task;
        setId(task.getId());
        shouldRunImmediately(task.isRunImmediately());
    }

    @Override
    public boolean isAsync() {
        return task.isAsync();
    }

    @Override
    public Void execute() {
        if (task instanceof Task && !((Task<String, Void>) task).intercept(this)) {
            return null;
        }
        return task.execute();
    }
}
