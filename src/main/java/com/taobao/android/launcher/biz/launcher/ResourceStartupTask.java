/*
 * A non-blocking launch task whose execute calls the static ResourceInteractor.start and ignores
 * the application and parameter map it receives; it keeps no state of its own.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

import app.core.ResourceInteractor;

public class ResourceStartupTask extends LaunchTask {

    public ResourceStartupTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        ResourceInteractor.start();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
