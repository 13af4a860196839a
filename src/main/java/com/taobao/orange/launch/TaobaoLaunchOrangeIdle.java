package com.taobao.orange.launch;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

/**
 * The remote config SDK (orange) idle hook; logs it.
 */
public class TaobaoLaunchOrangeIdle {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("TaobaoLaunchOrangeIdle", "init " + application.getPackageName());
    }
}
