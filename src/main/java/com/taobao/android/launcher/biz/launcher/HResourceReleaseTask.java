/*
 * A non-blocking launch task whose execute registers a navigation listener through the shared
 * HResourceManager instance, ignoring the application and parameter map it is given.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.hresource.HResourceManager;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class HResourceReleaseTask extends LaunchTask {

    public HResourceReleaseTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        HResourceManager.getInstance().registerNavigationListener();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
