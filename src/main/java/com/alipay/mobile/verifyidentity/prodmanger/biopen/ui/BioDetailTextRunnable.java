/*
 * Runnable that passes a string fixed at construction to BioDetailActivity.updateText when it
 * runs.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailTextRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;
    public final String text;

    public BioDetailTextRunnable(BioDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The text is captured when the runnable is created, so later changes to the source
            // value do not affect an already posted runnable.
            BioDetailActivity.updateText(this.activity, this.text);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
