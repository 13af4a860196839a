/*
 * Dialog button handler that sets the slider of the row at the stored position to open through
 * BioListActivity.updateSliderStatus. It sends no request of its own.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class OpenBioConfirmListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;
    public final int position;

    public OpenBioConfirmListener(BioListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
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
        // The which value is not checked, so every button wired to this listener marks the row as
        // open. The position is the list index captured when this listener was built.
        BioListActivity.updateSliderStatus(activity, position, "open");
    }
}
