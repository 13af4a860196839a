/*
 * Launcher task, marked to run immediately, whose run hands the Application and extra map to a new
 * Launcher_1_33_main_InitLifeCycle; shouldRun reports false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.point1.Launcher_1_33_main_InitLifeCycle;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * 初始化LifeCycle
 */

public class LifeCycleInitTask extends ConditionalTask {
    public LifeCycleInitTask(String name) {
        super(name);
        // Set in the constructor, so the flag is in place before any scheduler can see the task.
        shouldRunImmediately(true);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new Launcher_1_33_main_InitLifeCycle().init(application, extra);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }
}
