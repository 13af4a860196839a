/*
 * When executed, initializes ConfigManager4 with the shared LauncherRuntime.appContext, and if
 * that init throws, it starts a ConfigUpdater update instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

import app.core.ConfigManager4;
import app.core.ConfigUpdater;

public class ConfigUpdateTask extends ConditionalTask {

    public ConfigUpdateTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // Only Exception is caught, so an Error from init still propagates out of execute; the
        // application argument is ignored in favour of LauncherRuntime.appContext.
        try {
            ConfigManager4.getInstance().init(LauncherRuntime.appContext);
        }catch (Exception e){//初始化失败时走更新兜底
            ConfigUpdater.getInstance().startUpdate(true,false);
        }
    }
}
