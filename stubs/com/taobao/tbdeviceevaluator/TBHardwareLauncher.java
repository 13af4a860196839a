// Stand-in for com.taobao.tbdeviceevaluator: the device score SDK's launch hook; logs its start
package com.taobao.tbdeviceevaluator;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class TBHardwareLauncher {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("TBHardwareLauncher", "init " + application.getPackageName());
    }
}
