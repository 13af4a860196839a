package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class XStateInitTask extends LaunchTask {

    public XStateInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // Forwards the application and startup map to the xstate setup (mtopsdk.xstate.a_2.a) unchanged.
        mtopsdk.xstate.a_2.a(application,hashMap);
    }
}
