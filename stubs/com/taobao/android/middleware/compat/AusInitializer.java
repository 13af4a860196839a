// Stand-in for com.taobao.android.middleware.compat: the upload service (AUS) launch hook; no server, logs its start
package com.taobao.android.middleware.compat;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class AusInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("AusInitializer", "init " + application.getPackageName());
    }
}
