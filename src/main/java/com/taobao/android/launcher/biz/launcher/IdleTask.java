/*
 * Named launcher task that carries no work: run has an empty body and shouldRun reports false on
 * every call.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class IdleTask extends ConditionalTask {
    public IdleTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
    }

    @Override
    public boolean shouldRun() {
        return false;
    }
}
