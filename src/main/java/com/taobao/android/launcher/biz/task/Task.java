package com.taobao.android.launcher.biz.task;

import android.app.Application;

import com.taobao.android.launcher.common.GroupSelectPresenter;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

/**
 * A named launch task: its run gets the application and the task's parameters.
 */
public abstract class Task extends com.taobao.android.job.core.task.Task<String, Void> {

    public Task(String name) {
        setId(name);
    }

    public abstract void run(Application application, HashMap<String, Object> params);

    @Override
    public Void execute() {
        run(LauncherRuntime.application, GroupSelectPresenter.getTaskParams(getId()));
        return null;
    }
}
