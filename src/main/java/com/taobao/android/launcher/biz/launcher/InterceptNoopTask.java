/*
 * Launcher task built on LauncherTask rather than ConditionalTask, with an empty run and an
 * intercept that adds nothing to the base behavior.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LauncherTask;

import java.util.HashMap;

public class InterceptNoopTask extends LauncherTask {
    public InterceptNoopTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {

    }

    /**
     * Forwards the chain to LauncherTask unchanged, so the base class's answer becomes this task's
     * answer.
     */
    @Override
    public boolean intercept(Task<String, Void> chain) {
        return super.intercept(chain);
    }
}
