// Stand-in for the launch framework's task parameters (com.taobao.android.launcher.common).
package com.taobao.android.launcher.common;

import android.provider.Settings;

import java.util.HashMap;

/**
 * The parameters each launch task gets: the launch's own values, the signed-in user, the device id and the task's name.
 */
public class GroupSelectPresenter {

    public static HashMap<String, Object> getTaskParams(String taskName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskName", taskName);
        params.put("processName", LauncherRuntime.processName);
        params.put("appKey", LauncherRuntime.appKey);
        params.put("startTime", LauncherRuntime.startTime);
        params.put("launchMode", LauncherRuntime.launchMode);
        params.put("isLogin", LauncherRuntime.sLoginState.isLogin);
        params.put("userId", com.taobao.login4android.Login.getUserId());
        if (LauncherRuntime.context != null) {
            params.put("deviceId", Settings.Secure.getString(LauncherRuntime.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return params;
    }
}
