// Stand-in for com.taobao.weex: the Weex engine's launch hook; the engine is not built, logs its start
package com.taobao.weex;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class LauncherInitWeex {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("LauncherInitWeex", "init " + application.getPackageName());
    }
}
