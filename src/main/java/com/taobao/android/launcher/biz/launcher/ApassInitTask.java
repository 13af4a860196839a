/*
 * A ConditionalTask that hands the name string "com.taobao.tao.apass" to
 * ReflectiveInitializer.initComponent, with no compile-time reference to that component.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class ApassInitTask extends ConditionalTask {
    public ApassInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The application and extras map are not passed on; only the name is.
        ReflectiveInitializer.initComponent("com.taobao.tao.apass");
    }
}
