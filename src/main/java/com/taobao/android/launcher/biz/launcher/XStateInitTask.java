package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.StartupTask;

import java.util.HashMap;

public class XStateInitTask extends StartupTask {

    public XStateInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // Forwards the application and startup map to mtopsdk.xstate.a.a unchanged.
        mtopsdk.xstate.a.a(application,hashMap);
    }
}
