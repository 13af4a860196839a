/*
 * Launch task whose execute is empty and ignores both the application and the startup map, so
 * running it performs no work.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class NoopInitTask extends LaunchTask {
    public NoopInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

    }
}
