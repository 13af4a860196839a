/*
 * Sets up WorkManager with a default Configuration, then calls WorkManagerHook.hookSchedulers, and
 * reports itself as not async.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

import app.core.WorkManagerHook;

public class WorkManagerInitTask extends LaunchTask {
    public WorkManagerInitTask(String name) {
        super(name);
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // WorkManager.initialize throws IllegalStateException if called twice, so this task may
        // run only once per process.
        WorkManager.initialize(application, new Configuration.Builder().build());
        WorkManagerHook.hookSchedulers();
    }
}
