// Stand-in for com.taobao.alimama: the ad SDK's launch hook; no ad server, logs its start
package com.taobao.alimama;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

public class AlimamaAdInitializer {

    public static void init(Application application, HashMap<String, Object> params) {
        Log.d("AlimamaAdInitializer", "init " + application.getPackageName());
    }
}
