package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.cmykit.Launcher_Init_TBCommunityKit;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class InitIHomeCmyKitTask extends LaunchTask {

    public InitIHomeCmyKitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        // A new kit initializer is created per run and given the application and shared launch
        // map; the task is non-blocking.
        Launcher_Init_TBCommunityKit onTask = new Launcher_Init_TBCommunityKit();
        onTask.init(application, hashMap);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
