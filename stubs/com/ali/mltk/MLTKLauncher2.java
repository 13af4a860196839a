// Stand-in for com.ali.mltk: the on-device machine learning kit's second launch hook; no model runs here, logs its start
package com.ali.mltk;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

public class MLTKLauncher2 {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("MLTKLauncher2", "init " + application.getPackageName());
    }
}
