/*
 * Runnable that, when a restart broadcast is handled, passes the stored error code to the
 * BiometricsPresenter found through ServiceLocator.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 收到重启广播后通知错误码
 */
public class RestartBroadcastRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BaseAlBioActivity.RestartBiometricsBroadcast broadcast;
    /**
     * Fixed at construction; the same value is reported every time run is called.
     */
    public final int code;
    public RestartBroadcastRunnable(BaseAlBioActivity.RestartBiometricsBroadcast broadcast, int code) {
        this.broadcast = broadcast;
        this.code = code;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The fixed text "RestartBiometricsBroadcast" goes along as the message, so the source of
        // the error can be told apart.
        ServiceLocator.get(BiometricsPresenter.class).notifyError(code, "RestartBiometricsBroadcast");
    }
}
