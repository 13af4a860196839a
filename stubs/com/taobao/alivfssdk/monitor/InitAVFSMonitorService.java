// Stand-in for com.taobao.alivfssdk.monitor: the file cache's monitor service launch hook, started by class name; logs its start
package com.taobao.alivfssdk.monitor;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

public class InitAVFSMonitorService {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitAVFSMonitorService", "init " + application.getPackageName());
    }
}
