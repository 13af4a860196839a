/*
 * A ConditionalTask that starts the ApmRestLauncher from the tbrest package by creating one per
 * run and forwarding the application and extras map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.motu.tbrest.ApmRestLauncher;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class ApmRestTask extends ConditionalTask {
    public ApmRestTask(String taskName) {
        super(taskName);
    }
    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // A new launcher object is made on each run; this task keeps no reference to it.
        ApmRestLauncher apmRestLauncher = new ApmRestLauncher();
        apmRestLauncher.init(application,hashMap);
    }
}
