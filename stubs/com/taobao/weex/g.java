// Stand-in for com.taobao.weex: the Weex engine's idle launch hook; logs its start
package com.taobao.weex;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class g {

    public void a(Application application, HashMap<String, Object> params) {
        Log.d("weex", "idle init " + application.getPackageName());
    }
}
