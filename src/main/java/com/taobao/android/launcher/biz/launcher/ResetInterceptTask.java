/*
 * Launcher task, marked to run immediately, whose run sets the static
 * InterceptTask.interceptEnabled back to true; its intercept defers to LauncherTask.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LauncherTask;

import java.util.HashMap;

public class ResetInterceptTask extends LauncherTask {
    public ResetInterceptTask(String name) {
        super(name);
        shouldRunImmediately(true);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        // The field is static, so this reset reaches every InterceptTask in the process, not one
        // instance.
        InterceptTask.interceptEnabled = true;
    }

    @Override
    public boolean intercept(Task<String, Void> chain) {
        return super.intercept(chain);
    }
}
