// Stand-in for com.taobao.tao: the host's bundle framework launch hook; logs its start
package com.taobao.tao;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class InitModularFramework {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitModularFramework", "init " + application.getPackageName());
    }
}
