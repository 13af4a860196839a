/*
 * Startup task that, when executed, passes the abtest adapter name to
 * ReflectiveInitializer.initComponent; unlike sibling tasks it forwards neither the application
 * nor the shared map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.ReflectiveInitializer;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class AbtestAdapterInitTask extends LaunchTask {

    public AbtestAdapterInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        ReflectiveInitializer.initComponent("com.taobao.abtest.adapter");
    }
}
