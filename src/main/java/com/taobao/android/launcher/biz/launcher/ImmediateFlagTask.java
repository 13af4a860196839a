/*
 * A launch task flagged to run immediately whose execute only sets a static marker, and that
 * marker then switches its own intercept check off.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class ImmediateFlagTask extends LaunchTask {

    // set once execute has run
    public static boolean launched = false;

    public ImmediateFlagTask(String name) {
        super(name);
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        launched = true;
    }

    @Override
    public boolean intercept(Task<String, Void> resultList) {
        if (super.intercept(resultList)) {
            // Because launched is static, once any instance has executed, every instance returns
            // false here.
            return !launched;
        } else {
            return false;
        }
    }
}
