/*
 * Launcher task whose run passes the Application and the shared extra map to a newly built
 * initializer from the com.alibaba.analytics package; the task keeps no state of its own.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * UT的初始化
 */

public class AnalyticsInitTask extends ConditionalTask {
    public AnalyticsInitTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new com.alibaba.analytics.c().a(application, extra);
    }
}
