package com.taobao.android.launcher.biz.task;

import android.app.Application;

import java.util.HashMap;

/**
 * A launch task's work, with the condition for its parameters.
 */
public interface ConditionalRunnable {

    void run(Application application, HashMap<String, Object> params);

    boolean shouldRun();
}
