/*
 * Title-bar left-button listener for BioProtoActivity that simply finishes the activity.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioProtoTitleBarListener implements TitleBarAdapter.OnLeftButtonClickListener {
    public static transient volatile IpChange $ipChange;
    public final BioProtoActivity activity;

    public BioProtoTitleBarListener(BioProtoActivity activity) {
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
            // Unlike the detail screen's title bar, no cancel result is reported here; the
            // activity just closes.
            this.activity.finish();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
