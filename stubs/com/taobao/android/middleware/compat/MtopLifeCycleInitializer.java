// Stand-in for com.taobao.android.middleware.compat: the gateway client (mtop) lifecycle hook; logs its start
package com.taobao.android.middleware.compat;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class MtopLifeCycleInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("MtopLifeCycleInitializer", "init " + application.getPackageName());
    }
}
