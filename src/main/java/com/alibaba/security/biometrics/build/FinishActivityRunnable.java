/*
 * Runnable that closes the biometrics activity owned by a finish broadcast and then reports the
 * finish to that broadcast's event listener, if it has one.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 结束页面并通知监听
 */
public class FinishActivityRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BaseAlBioActivity.FinishBiometricsBroadcast broadcast;

    public FinishActivityRunnable(BaseAlBioActivity.FinishBiometricsBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The activity is closed first, so the listener is told only after finish() has been
        // requested.
        broadcast.this$0.finish();
        ALBiometricsEventListener listener = BaseAlBioActivity.FinishBiometricsBroadcast.getEventListener(broadcast);
        if (listener != null) {
            // Reports code 0 with true; a null listener means there is no one to notify, so
            // nothing is reported.
            listener.onFinish(0, true);
        }
    }
}
