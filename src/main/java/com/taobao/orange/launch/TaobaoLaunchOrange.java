package com.taobao.orange.launch;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

/**
 * The remote config SDK (orange) launch hook; no config server, logs its start.
 */
public class TaobaoLaunchOrange {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("TaobaoLaunchOrange", "init " + application.getPackageName());
    }
}
