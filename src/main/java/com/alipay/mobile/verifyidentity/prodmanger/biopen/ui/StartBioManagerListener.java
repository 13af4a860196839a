/*
 * Dialog button handler on the biometric open screen. It starts the bio manager with the
 * activity's manage type, logs a behavior event with value 1, then reports result code 1003
 * through BioOpenActivity.handleResult.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class StartBioManagerListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioOpenActivity activity;

    public StartBioManagerListener(BioOpenActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            return;
        }
        // The which argument is ignored, so any button bound to this listener runs all three
        // steps, in this order.
        BioOpenActivity.getOpenHandler(activity).startBioManager(Integer.valueOf(BioOpenActivity.getBioManageType(activity)));
        BioOpenActivity.logBehavior(activity, "UC-MobileIC-20180315-5",
                "1", "");
        BioOpenActivity.handleResult(activity, "1003");
    }
}
