// Stand-in for com.alibaba.analytics: the analytics SDK (UT) launch hook; no server, logs its start
package com.alibaba.analytics;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class InitUt {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitUt", "init " + application.getPackageName());
    }
}
