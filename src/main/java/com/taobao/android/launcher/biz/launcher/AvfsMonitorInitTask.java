/*
 * Launch task that passes a fully qualified class name, plus the application and startup map, to
 * ReflectiveInitializer.initComponent, so the monitor class is named only as a string and never
 * imported.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.ReflectiveInitializer;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class AvfsMonitorInitTask extends LaunchTask {

    public AvfsMonitorInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        ReflectiveInitializer.initComponent("com.taobao.alivfssdk.monitor.InitAVFSMonitorService",application,hashMap);
    }
}
