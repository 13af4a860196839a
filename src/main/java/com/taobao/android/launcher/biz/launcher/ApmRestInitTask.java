/*
 * Launch task that creates an ApmRestLauncher on every execute and forwards the application and
 * startup map to its init method unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.motu.tbrest.ApmRestLauncher;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class ApmRestInitTask extends LaunchTask {

    public ApmRestInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new ApmRestLauncher().init(application,hashMap);
    }
}
