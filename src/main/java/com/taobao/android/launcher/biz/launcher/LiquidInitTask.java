/*
 * Launcher task whose run passes the Application and extra map to a new LiquidUEInit; with no
 * shouldRun override it keeps ConditionalTask's condition.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.lueext.LiquidUEInit;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * 初始化Liquid
 */

public class LiquidInitTask extends ConditionalTask {
    public LiquidInitTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new LiquidUEInit().init(application, extra);
    }
}
