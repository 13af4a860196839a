// Stand-in for com.alibaba.motu.tbrest: the crash/performance report uploader's launch hook; no server: it sets up the send service's context (b) and logs its start
package com.alibaba.motu.tbrest;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class ApmRestLauncher {

    public void init(Application application, HashMap<String, Object> params) {
        b.a().a = application;
        Log.d("ApmRestLauncher", "init " + application.getPackageName());
    }
}
