package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.Task;

import java.util.HashMap;

/**
 * Extends Task directly rather than ConditionalTask; run ignores both of its arguments.
 */
public class DefaultLaunchTask extends Task {
    public DefaultLaunchTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application context, HashMap<String, Object> ext) {

    }
}
