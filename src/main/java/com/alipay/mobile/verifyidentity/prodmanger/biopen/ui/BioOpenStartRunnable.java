/*
 * Runnable that starts the biometric check in BioOpenActivity. It combines two strings fixed at
 * construction with the scene id, product type and extra data read from the activity.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenStartRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;
    public final String firstParam;
    public final String secondParam;

    public BioOpenStartRunnable(BioOpenActivity activity, String firstParam, String secondParam) {
        this.activity = activity;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The activity's values are read when run() executes, not when the runnable is built.
            // A posted runnable therefore uses the activity's state at that moment. The argument
            // order is sceneId, firstParam, secondParam, productType, extraData.
            BioOpenActivity.startBioCheck(this.activity, BioOpenActivity.getSceneId(this.activity), this.firstParam, this.secondParam, BioOpenActivity.getProductType(this.activity), BioOpenActivity.getExtraData(this.activity));
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
