/*
 * A non-blocking launch task that builds a new InitLogin on each execute and passes it the
 * application and parameter map unchanged, so the actual work lives in InitLogin.init.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.homeai.launcher.InitLogin;

import java.util.HashMap;

public class LoginInitTask extends LaunchTask {

    public LoginInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        InitLogin initLogin = new InitLogin();
        initLogin.init(application, hashMap);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
