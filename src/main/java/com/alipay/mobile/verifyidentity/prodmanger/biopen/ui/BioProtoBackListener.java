/*
 * Closes the proto activity when the title bar's left button is tapped, by calling finish on it
 * directly.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioProtoBackListener implements TitleBarAdapter.OnLeftButtonClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * This is the activity passed in at construction, and it is the one that gets finished.
     */
    public final BioProtoActivity activity;

    public BioProtoBackListener(BioProtoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter.OnLeftButtonClickListener
    public final void onLeftButtonClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The detail screen's back listener calls notifyCancel, but this listener only
            // finishes the activity.
            this.activity.finish();
        }
    }
}
