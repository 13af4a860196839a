// Stand-in for com.taobao.login4android.init: the login SDK's lifecycle launch hook; logs its start
package com.taobao.login4android.init;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

public class LoginLifeCycleInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("LoginLifeCycleInitializer", "init " + application.getPackageName());
    }
}
