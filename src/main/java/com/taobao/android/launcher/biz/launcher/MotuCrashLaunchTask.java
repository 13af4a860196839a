/*
 * Launch task whose init constructs Launcher_1_4_InitMotuCrash and forwards the application and
 * parameter map to it; no shouldRun override or immediate-run flag is set here.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.point1.Launcher_1_4_InitMotuCrash;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class MotuCrashLaunchTask extends ConditionalTask {

    public MotuCrashLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        new Launcher_1_4_InitMotuCrash().init(context, params);
    }
}
