/*
 * Unlike the LaunchTask classes beside it, this extends StartupTask; execute builds an
 * ApplicationInitializer and passes it only the application, ignoring the startup map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.StartupTask;

import java.util.HashMap;

import app.core.ApplicationInitializer;

public class ApplicationInitTask extends StartupTask {

    public ApplicationInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new ApplicationInitializer().init(application);
    }
}
