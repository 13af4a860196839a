package com.taobao.android.launcher.bootstrap.tao;

import android.app.Activity;

import com.taobao.android.launcher.common.LauncherRuntime;

/**
 * The launch's login listener: tells initStatus when the user is found logged in, once activities
 * have come up.
 */
public class MediaNode {

    public interface ShakeSensorInfo {
        void onLoginStatusChanged(boolean isLogin);
    }

    public ShakeSensorInfo initStatus;
    private boolean activityCreated;

    public MediaNode() {
        LauncherRuntime.sLoginNotifier = this;
    }

    public void onActivityCreated() {
        activityCreated = true;
    }

    /**
     * An activity start after one was created reports a login found at launch.
     */
    public void onActivityStarted(Activity activity) {
        if (activityCreated && LauncherRuntime.sLoginState.isLogin && !LauncherRuntime.sLoginState.checked) {
            LauncherRuntime.sLoginState.checked = true;
            notifyLogin();
        }
    }

    public void notifyLogin() {
        if (initStatus != null) {
            initStatus.onLoginStatusChanged(true);
        }
    }
}
