package com.taobao.avplayer;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

/**
 * The video player SDK's idle launch hook; logs its start.
 */
public class DWLauncher2 {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("DWLauncher2", "init " + application.getPackageName());
    }
}
