/*
 * A ConditionalTask whose run would start InitAVFS with the application and extras map, but whose
 * shouldRun override reports false on every call.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.alivfsadapter.InitAVFS;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class AvfsInitTask extends ConditionalTask {
    public AvfsInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // A fresh InitAVFS is built per run and dropped afterwards.
        InitAVFS initAVFS = new InitAVFS();
        initAVFS.init(application,hashMap);
    }

    /**
     * Returns a constant false, so a scheduler that checks shouldRun before run will skip this
     * task.
     */
    @Override
    public boolean shouldRun() {
        return false;
    }
}
