// Stand-in for com.taobao.android.launcher.biz.point1: the host lifecycle launch hook; logs its start
package com.taobao.android.launcher.biz.point1;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_1_33_main_InitLifeCycle {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_1_33_main_InitLifeCycle", "init " + application.getPackageName());
    }
}
