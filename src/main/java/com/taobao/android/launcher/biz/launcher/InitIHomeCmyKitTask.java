package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.cmykit.Launcher_Init_TBCommunityKit;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class InitIHomeCmyKitTask extends LaunchTask {

    public static boolean cmyKitInited = false;

    public InitIHomeCmyKitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        // A new kit initializer is created per run and given the application and shared launch
        // map; the task is non-blocking.
        // Once a process: a second start would register the state hub's "batchReport" handler
        // again, which the hub refuses.
        if (!cmyKitInited) {
            Launcher_Init_TBCommunityKit onTask = new Launcher_Init_TBCommunityKit();
            onTask.init(application, hashMap);
            cmyKitInited = true;
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
