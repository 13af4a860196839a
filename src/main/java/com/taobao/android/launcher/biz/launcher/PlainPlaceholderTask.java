/*
 * A named launch task whose execute does nothing and which leaves blocking and intercept behavior
 * to LaunchTask.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class PlainPlaceholderTask extends LaunchTask {

    public PlainPlaceholderTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
    }

}
