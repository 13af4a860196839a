package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.cmykit.Launcher_Init_LiquidKit;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class InitIHomeLiquidTask extends LaunchTask {

    public InitIHomeLiquidTask(String name) {
        super(name);
        // Marked to run immediately, unlike CommunityKitInitTask, while still reporting itself as
        // non-blocking.
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        Launcher_Init_LiquidKit kit = new Launcher_Init_LiquidKit();
        kit.init(application, hashMap);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

}
