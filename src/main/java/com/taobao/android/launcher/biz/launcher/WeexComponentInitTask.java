/*
 * A non-blocking launch task that creates a fresh InitWeexComponent on every execute and hands it
 * the application and parameter map unchanged, so all of its work happens in that object's init
 * call.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.homeai.launcher.InitWeexComponent;

import java.util.HashMap;

public class WeexComponentInitTask extends LaunchTask {

    public WeexComponentInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        InitWeexComponent initWeexComponent = new InitWeexComponent();
        initWeexComponent.init(application, hashMap);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
