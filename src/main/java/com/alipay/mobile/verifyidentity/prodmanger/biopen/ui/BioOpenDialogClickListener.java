/*
 * Dialog button listener that reports status 1003 to BioOpenActivity and then logs a behavior
 * event.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenDialogClickListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;

    public BioOpenDialogClickListener(BioOpenActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The which argument is ignored, so every button of the dialog ends with the same 1003
            // result. The result is handled before the log call, and the log call passes the event
            // code with "0" and an empty string.
            BioOpenActivity.handleResult(this.activity, "1003");
            BioOpenActivity.logBehavior(this.activity, "UC-MobileIC-20180315-5", "0", "");
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
    }
}
