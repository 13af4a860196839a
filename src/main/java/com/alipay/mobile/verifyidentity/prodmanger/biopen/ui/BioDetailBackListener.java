/*
 * Forwards a tap on the title bar's left button to the detail activity so that the activity can
 * report a cancel.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailBackListener implements TitleBarAdapter.OnLeftButtonClickListener {
    /**
     * All instances share this field. While it is non-null, onLeftButtonClick hands the call to it
     * and skips notifyCancel.
     */
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;

    public BioDetailBackListener(BioDetailActivity activity) {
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
            // notifyCancel runs on the activity given at construction, and only when no hook is
            // set.
            this.activity.notifyCancel();
        }
    }
}
