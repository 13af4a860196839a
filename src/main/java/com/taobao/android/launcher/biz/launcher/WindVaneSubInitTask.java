/*
 * Wraps InitWindVaneSub as a ConditionalTask: each execute creates a new instance and passes it
 * the application and parameter map unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.browser.InitWindVaneSub;

import java.util.HashMap;

public class WindVaneSubInitTask extends ConditionalTask {

    public WindVaneSubInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new InitWindVaneSub().init(application, hashMap);
    }
}
