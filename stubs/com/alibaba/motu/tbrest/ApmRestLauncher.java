// Stand-in for com.alibaba.motu.tbrest: the crash/performance report uploader's launch hook; no server, logs its start
package com.alibaba.motu.tbrest;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class ApmRestLauncher {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("ApmRestLauncher", "init " + application.getPackageName());
    }
}
