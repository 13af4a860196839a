/*
 * Defines a named InterceptableTask with an empty execute; its intercept result comes from the
 * base class unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.InterceptableTask;

import java.util.HashMap;

public class PlaceholderTask extends InterceptableTask {

    public PlaceholderTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }
}
