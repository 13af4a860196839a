package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.tao.homepage.launcher.HomeLauncher;

import java.util.HashMap;

public class InitHomeLauncherTask extends LaunchTask {

    public InitHomeLauncherTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        // A fresh HomeLauncher is built on each run and receives the shared launch parameter map.
        HomeLauncher homeLauncher = new HomeLauncher();
        homeLauncher.init(application, hashMap);
    }

}
