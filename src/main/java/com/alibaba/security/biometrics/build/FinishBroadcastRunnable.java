/*
 * Runnable that stops the BiometricsPresenter found through ServiceLocator when a finish broadcast
 * is handled.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 收到结束广播后停止 BiometricsPresenter
 */
public class FinishBroadcastRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BaseAlBioActivity.FinishBiometricsBroadcast broadcast;

    public FinishBroadcastRunnable(BaseAlBioActivity.FinishBiometricsBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Looks up the presenter at run time, not at construction, so whatever instance is
        // registered when the task runs is the one stopped.
        ServiceLocator.get(BiometricsPresenter.class).onStop();
    }
}
