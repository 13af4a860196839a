// Stand-in for com.taobao.accs.init: the push channel (ACCS) launch hook; the channel to its server is not built, the hook logs its start
package com.taobao.accs.init;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_InitAccs {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_InitAccs", "init " + application.getPackageName());
    }
}
