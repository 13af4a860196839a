/*
 * Receives the open result from BioOpenHandler and forwards only its status string to
 * BioOpenActivity.handleResult.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.handler.BioOpenHandler;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenCallbackImpl implements BioOpenHandler.BioOpenCallback {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;

    public BioOpenCallbackImpl(BioOpenActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onOpenResult(String status, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The success flag is dropped here, so handleResult sees only the status. The flag
            // still reaches ipc$dispatch when a dispatcher is installed.
            BioOpenActivity.handleResult(this.activity, status);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, status, Boolean.valueOf(success)});
        }
    }
}
