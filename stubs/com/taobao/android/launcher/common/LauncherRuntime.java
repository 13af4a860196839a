// Stand-in for the launcher runtime of the launch framework (com.taobao.android.launcher.common): what the launch jobs share.
package com.taobao.android.launcher.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.launcher.CameraOptions;
import com.taobao.android.launcher.bootstrap.tao.MediaNode;
import com.taobao.android.launcher.config.LaunchConfiguration;

/**
 * What the launch jobs share: the application, the process, how it was launched, the login state.
 */
public class LauncherRuntime {

    public static Application application;
    public static Context context;
    public static Context appContext;
    public static Context sContext;
    public static String appKey;
    public static String processName;
    public static long startTime;
    /** 0: started from the launcher icon; 2: started by a link from outside. */
    public static int launchMode;
    public static int sLaunchType;
    public static final LoginState sLoginState = new LoginState();
    public static MediaNode sLoginNotifier;
    public static CameraOptions.Trigger trigger;
    public static LaunchConfiguration configuration;

    public static void init(Application app, String key, String process, long start) {
        application = app;
        context = app;
        appContext = app;
        sContext = app;
        appKey = key;
        processName = process;
        startTime = start;
    }

    /**
     * A launch from outside carries a link (data) in its intent, unlike the launcher icon's.
     */
    public static boolean isExternalLaunch(Intent intent) {
        return intent != null && intent.getData() != null;
    }
}
