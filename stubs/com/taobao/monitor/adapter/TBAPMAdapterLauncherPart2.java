// Stand-in for com.taobao.monitor.adapter: the performance monitor (APM) second launch hook; logs its start
package com.taobao.monitor.adapter;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class TBAPMAdapterLauncherPart2 {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("TBAPMAdapterLauncherPart2", "init " + application.getPackageName());
    }
}
