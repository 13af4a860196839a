// Stand-in for com.taobao.browser: the web container's (WindVane) second launch hook; logs its start
package com.taobao.browser;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class InitWindVaneSub {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitWindVaneSub", "init " + application.getPackageName());
    }
}
