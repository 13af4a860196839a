/*
 * Launch task that only carries an identifier; its init ignores the application and parameters and
 * does nothing, and shouldRun is inherited unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class EmptyLaunchTask extends ConditionalTask {

    public EmptyLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {

    }
}
