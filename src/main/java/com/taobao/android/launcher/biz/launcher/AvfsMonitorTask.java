/*
 * A ConditionalTask that hands the AVFS monitor service class name to
 * ReflectiveInitializer.initComponent together with the application and extras map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class AvfsMonitorTask extends ConditionalTask {
    public AvfsMonitorTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // Unlike the periodic variant, which passes only a context, this call forwards both the
        // application and the extras map.
        ReflectiveInitializer.initComponent("com.taobao.alivfssdk.monitor.InitAVFSMonitorService", application, hashMap);
    }
}
