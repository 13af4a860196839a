/*
 * Runnable that sets the clickable state of two BioDetailActivity views, the confirm button and
 * the switch view, to one value fixed at construction.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailClickableRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;
    public final boolean clickable;

    public BioDetailClickableRunnable(BioDetailActivity activity, boolean clickable) {
        this.activity = activity;
        this.clickable = clickable;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both views always get the same value, so one runnable enables or disables the pair
            // together. It relies on the activity accessors returning non-null views when run()
            // executes.
            BioDetailActivity.getConfirmButton(this.activity).setClickable(this.clickable);
            BioDetailActivity.getSwitchView(this.activity).setClickable(this.clickable);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
