// Stand-in for com.alibaba.analytics: the analytics SDK's tracking launch hook; logs its start
package com.alibaba.analytics;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class c {

    public void a(Application application, HashMap<String, Object> params) {
        Log.d("analytics", "init " + application.getPackageName());
    }
}
