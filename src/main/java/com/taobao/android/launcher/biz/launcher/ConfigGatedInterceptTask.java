/*
 * A launch task with an empty execute that keeps the inherited intercept result only while the
 * speed-edition switch for the "hAdvLau" key is on, the opposite of AdvLauInterceptTask.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.ab.LaunchSwitch;

import java.util.HashMap;

public class ConfigGatedInterceptTask extends LaunchTask {

    public ConfigGatedInterceptTask(String name) {
        super(name);
    }


    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }

    @Override
    public boolean intercept(Task<String, Void> resultList) {
        // A base result of false returns false without reading the switch; a base result of true
        // returns the switch value as is.
        if (super.intercept(resultList)) {
            boolean speedMode = LaunchSwitch.isSpeedEdition(LauncherRuntime.context, "hAdvLau");
            return speedMode;
        } else {
            return false;
        }
    }
}
