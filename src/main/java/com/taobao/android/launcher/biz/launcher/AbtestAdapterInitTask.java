package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.ReflectiveInitializer;
import com.taobao.android.launcher.biz.task.StartupTask;

import java.util.HashMap;

public class AbtestAdapterInitTask extends StartupTask {

    public AbtestAdapterInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        // Loads the abtest adapter package by name through ReflectiveInitializer. The application
        // and map are ignored.
        ReflectiveInitializer.initPackage("com.taobao.abtest.adapter");
    }
}
