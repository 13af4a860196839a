package com.taobao.phenix.compat;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

/**
 * Sets up the image loader at launch with the launch's parameters (next launch, staged launch).
 */
public class PhenixInitializer {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("PhenixInitializer", "init " + params);
    }
}
