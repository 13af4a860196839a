/*
 * Launcher task with an empty run that keeps ConditionalTask's shouldRun and running mode.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class NoopTask extends ConditionalTask {
    public NoopTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
    }
}
