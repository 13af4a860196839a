/*
 * Same empty execute as the other no-op tasks, but names its LaunchTask superclass by full path
 * instead of importing it.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import java.util.HashMap;

public class NoopLaunchTask extends com.taobao.android.launcher.biz.task.LaunchTask {
    public NoopLaunchTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

    }
}
