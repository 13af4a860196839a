/*
 * Delegates execute to method a of a new com.taobao.weex.g instance, passing the application and
 * parameter map through unchanged; nothing else is done.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class WeexSimpleInitTask extends ConditionalTask {

    public WeexSimpleInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new com.taobao.weex.g()
                .a(application, hashMap);
    }
}
