/*
 * Launch task with an empty init that overrides shouldRun so that its own condition always reports
 * false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * 空任务.默认禁用
 */
public class DisabledLaunchTask extends ConditionalTask {
    public DisabledLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {

    }

    @Override
    public boolean shouldRun() {
        // Constant result; no state, context or parameter is consulted.
        return false;
    }
}
