// Stand-in for com.taobao.android.launcher.biz.monitor: the launch data monitor's launch hook; logs its start
package com.taobao.android.launcher.biz.monitor;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class LaunchDataMonitor {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("LaunchDataMonitor", "init " + application.getPackageName());
    }
}
