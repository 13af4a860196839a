// Stand-in for the passive location bundle's Application (com.taobao.passivelocation.PassiveLocationApplication): the location module is not rebuilt, it logs its start.
package com.taobao.passivelocation;

import android.app.Application;
import android.util.Log;

public class PassiveLocationApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PassiveLocation", "bundle started");
    }
}
