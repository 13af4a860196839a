/*
 * Launcher task whose run hands the Application and extra map to a new InitWeexComponent;
 * shouldRun reports false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitWeexComponent;

import java.util.HashMap;

/**
 * Weex的初始化
 */

public class WeexInitTask extends ConditionalTask {
    public WeexInitTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new InitWeexComponent().init(application, extra);
    }

    /**
     * Fixed at false with no check of state; what a false result leads to is decided in
     * ConditionalTask.
     */
    @Override
    public boolean shouldRun() {
        return false;
    }
}
