// Stand-in for com.alibaba.analytics: the A/B test SDK's launch hook; logs its start
package com.alibaba.analytics;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class InitABTest {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitABTest", "init " + application.getPackageName());
    }
}
