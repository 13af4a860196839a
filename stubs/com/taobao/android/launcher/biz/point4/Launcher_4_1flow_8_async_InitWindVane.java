// Stand-in for com.taobao.android.launcher.biz.point4: the web container's (WindVane) async launch hook; logs its start
package com.taobao.android.launcher.biz.point4;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_4_1flow_8_async_InitWindVane {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_4_1flow_8_async_InitWindVane", "init " + application.getPackageName());
    }
}
