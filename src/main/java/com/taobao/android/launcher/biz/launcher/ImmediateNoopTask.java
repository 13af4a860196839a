/*
 * Launcher task with an empty run and a shouldRun of false, which its constructor marks to run
 * immediately.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class ImmediateNoopTask  extends ConditionalTask {
    public ImmediateNoopTask(String name) {
        super(name);
        // The immediate flag is the only thing that sets this task apart from IdleTask.
        shouldRunImmediately(true);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {

    }

    @Override
    public boolean shouldRun() {
        return false;
    }
}
