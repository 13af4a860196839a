// Stand-in for com.alibaba.databoard: the data board debug tool's launch hook; logs its start
package com.alibaba.databoard;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class InitDataboard {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("InitDataboard", "init " + application.getPackageName());
    }
}
