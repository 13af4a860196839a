/*
 * Launcher task with an empty run whose intercept defers to LauncherTask; it also holds the static
 * interceptEnabled flag, which is shared process-wide, starts true and is written back to true by
 * ResetInterceptTask.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LauncherTask;

import java.util.HashMap;

public class InterceptTask extends LauncherTask {
    public InterceptTask(String name) {
        super(name);
    }

    // Set again by ResetInterceptTask.
    public static boolean interceptEnabled = true;

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
    }

    @Override
    public boolean intercept(Task<String, Void> chain) {
        return super.intercept(chain);
    }
}
