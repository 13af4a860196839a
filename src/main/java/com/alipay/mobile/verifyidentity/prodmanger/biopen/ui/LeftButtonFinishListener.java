/*
 * Title-bar left-button handler that leaves the biometric list screen by finishing the activity it
 * was built with.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class LeftButtonFinishListener implements TitleBarAdapter.OnLeftButtonClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public LeftButtonFinishListener(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onLeftButtonClick() {
        // Forwarding to a non-null $ipChange replaces the finish call entirely, so in that case
        // the screen stays open.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        activity.finish();
    }
}
