/*
 * Dialog button handler that ends the face certification flow by passing its stored FaceCertHelper
 * to the static FaceCertHelper.close on any click, unless an object has been installed in
 * $ipChange to take over the call.
 */
package com.alipay.module.face.helper;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    /**
     * When this is non-null, each overriding method here forwards its call to it with a signature
     * string and the arguments, then returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public final FaceCertHelper certHelper;

    public ExitClickListener(FaceCertHelper certHelper) {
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
        // The button index is ignored on this path, so every button given this listener closes the
        // helper.
        FaceCertHelper.close(certHelper);
    }
}
