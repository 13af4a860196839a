/*
 * Runnable that sets the detail activity's switch view and confirm button to one clickable state,
 * captured at construction, so the change can be posted and applied later.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailClickableToggle implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;
    public final boolean clickable;

    public BioDetailClickableToggle(BioDetailActivity activity, boolean z) {
        this.activity = activity;
        this.clickable = z;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Both views get the same flag, so posting false and then true locks and unlocks the pair
        // together.
        BioDetailActivity.getSwitchView(this.activity).setClickable(this.clickable);
        BioDetailActivity.getConfirmButton(this.activity).setClickable(this.clickable);
    }
}
