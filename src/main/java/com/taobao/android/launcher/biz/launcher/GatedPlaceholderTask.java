/*
 * A named launch task whose execute does nothing and whose isBlocking always returns false; it
 * keeps no state and leaves intercept to LaunchTask.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class GatedPlaceholderTask extends LaunchTask {

    public GatedPlaceholderTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
