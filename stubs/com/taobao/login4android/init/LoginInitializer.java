// Stand-in for com.taobao.login4android.init: the login SDK's launch hook; no account server, logs its start
package com.taobao.login4android.init;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

public class LoginInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("LoginInitializer", "init " + application.getPackageName());
    }
}
