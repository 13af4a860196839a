// Stand-in for com.taobao.android.launcher.biz.point5: the messenger (WangXin) broadcast launch hook; logs its start
package com.taobao.android.launcher.biz.point5;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_5_1flow_3_BoradcastWangXin {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_5_1flow_3_BoradcastWangXin", "init " + application.getPackageName());
    }
}
