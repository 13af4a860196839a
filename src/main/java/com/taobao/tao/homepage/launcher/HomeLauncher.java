/*
 * Runs app startup: initializes the home app with the given application and parameters, sets the
 * location client's API key, registers the image decode hook, and logs elapsed wall-clock time.
 */
package com.taobao.tao.homepage.launcher;

import android.app.Application;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.taobao.homeai.launcher.InitIHomeApp;
import com.taobao.tao.homepage.launcher.task.PhenixInit;

import java.io.Serializable;
import java.util.HashMap;

public class HomeLauncher implements Serializable {

    private static final String TAG = "HomeLauncher";

    public void init(Application application, HashMap<String, Object> params) {
        final long start = System.currentTimeMillis();
        Log.e(TAG, "run start");
        InitIHomeApp initIHomeApp = new InitIHomeApp();
        initIHomeApp.init(application,params);
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");

        PhenixInit.init();
        // Cost is in milliseconds from the start captured above; for example, a start of 1000 and
        // an end of 1250 logs 250.
        Log.e(TAG, "run end cost time:" + (System.currentTimeMillis() - start));

    }

}
