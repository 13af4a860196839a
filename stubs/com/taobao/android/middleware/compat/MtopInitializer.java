// Stand-in for com.taobao.android.middleware.compat: the gateway client (mtop) launch hook; no server, logs its start
package com.taobao.android.middleware.compat;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class MtopInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("MtopInitializer", "init " + application.getPackageName());
    }
}
