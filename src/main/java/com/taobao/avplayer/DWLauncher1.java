package com.taobao.avplayer;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

/**
 * The video player SDK's base launch hook; logs its start.
 */
public class DWLauncher1 {

    public static void init(Application application, HashMap<String, Object> params) {
        Log.d("DWLauncher1", "init " + application.getPackageName());
    }
}
