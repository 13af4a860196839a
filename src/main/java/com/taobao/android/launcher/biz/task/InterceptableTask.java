package com.taobao.android.launcher.biz.task;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.common.GroupSelectPresenter;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

/**
 * A launch task whose work is execute(application, params), run when its intercept passes.
 */
public abstract class InterceptableTask extends Task<String, Void> {

    public InterceptableTask(String name) {
        setId(name);
    }

    public abstract void execute(Application application, HashMap<String, Object> params);

    @Override
    public Void execute() {
        execute(LauncherRuntime.application, GroupSelectPresenter.getTaskParams(getId()));
        return null;
    }
}
