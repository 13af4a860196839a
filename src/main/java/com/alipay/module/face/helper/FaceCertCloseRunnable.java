/*
 * Runnable that closes the face certification flow by passing its FaceCertHelper to the static
 * FaceCertHelper.close, so the close can be handed to a thread or handler as an ordinary task.
 */
package com.alipay.module.face.helper;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class FaceCertCloseRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FaceCertHelper certHelper;

    public FaceCertCloseRunnable(FaceCertHelper certHelper) {
        this.certHelper = certHelper;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        // A non-null $ipChange takes over run, and the close below is skipped.
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        FaceCertHelper.close(certHelper);
    }
}
