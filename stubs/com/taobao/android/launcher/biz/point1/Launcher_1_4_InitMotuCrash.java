// Stand-in for com.taobao.android.launcher.biz.point1: the crash reporter (Motu) launch hook; logs its start
package com.taobao.android.launcher.biz.point1;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_1_4_InitMotuCrash {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_1_4_InitMotuCrash", "init " + application.getPackageName());
    }
}
