package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.hresource.HResourceManager;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

/**
 * Non-blocking task that initializes the shared HResourceManager singleton, then enters scene 1 on
 * that same instance.
 */
public class InitHResourceTask extends LaunchTask {

    public InitHResourceTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        HResourceManager instance = HResourceManager.getInstance();
        instance.init(application, true);
        instance.enterScene(1);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
