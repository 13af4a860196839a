package com.taobao.homeai;

import android.app.Application;
import android.content.Context;

import com.taobao.android.launcher.bootstrap.DelegatingLaunchStep;
import com.taobao.android.launcher.bootstrap.LaunchConfig;
import com.taobao.android.launcher.bootstrap.LaunchStep;
import com.taobao.android.lifecycle.PanguApplication;

/**
 * The program's Application: on attach it builds the launcher for its process, which runs the
 * attach stages of the launch job config; on create it runs the launch.
 */
public class HomeAIApplication extends PanguApplication {

    private LaunchStep launchStep;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LaunchConfig config = new LaunchConfig();
        config.processName = Application.getProcessName();
        config.startTime = System.currentTimeMillis();
        launchStep = new DelegatingLaunchStep.Factory(this, config).create();
        launchStep.onAttach(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        launchStep.onLaunch();
    }
}
