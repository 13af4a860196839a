/*
 * Title-bar left-button listener for BioDetailActivity that routes the press to the activity's
 * notifyCancel.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailTitleBarListener implements TitleBarAdapter.OnLeftButtonClickListener {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;

    public BioDetailTitleBarListener(BioDetailActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onLeftButtonClick() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This is the same cancel call the cancel button's listener makes, so both exits share
            // one path in the activity.
            this.activity.notifyCancel();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
