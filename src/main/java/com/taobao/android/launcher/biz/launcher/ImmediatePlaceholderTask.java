/*
 * A named launch task marked in its constructor to run immediately, with an execute that does
 * nothing and an isBlocking that always returns false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class ImmediatePlaceholderTask extends LaunchTask {

    public ImmediatePlaceholderTask(String name) {
        super(name);
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
