/*
 * Wraps one initializer as a ConditionalTask: each execute builds a fresh
 * Launcher_4_1flow_8_async_InitWindVane and hands it the application and the parameter map
 * unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.point4.Launcher_4_1flow_8_async_InitWindVane;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class AsyncWindVaneInitTask extends ConditionalTask {

    public AsyncWindVaneInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new Launcher_4_1flow_8_async_InitWindVane().init(application, hashMap);
    }
}
