/*
 * Dialog click handler that starts another certification attempt by calling retry on the
 * FaceCertHelper it was built with, whatever button was pressed, unless $ipChange is set.
 */
package com.alipay.module.face.helper;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final FaceCertHelper certHelper;

    public RetryClickListener(FaceCertHelper certHelper) {
        this.certHelper = certHelper;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
                new Object[]{this, dialog, new Integer(which)});
            return;
        }
        // This is an instance call, unlike the static close used by the exit listener, so a null
        // helper here throws NullPointerException on click.
        certHelper.retry();
    }
}
