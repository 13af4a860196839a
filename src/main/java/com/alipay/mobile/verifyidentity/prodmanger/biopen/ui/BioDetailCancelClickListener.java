/*
 * Click listener that forwards any click to the owning BioDetailActivity's notifyCancel, ignoring
 * which view was clicked.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailCancelClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;

    public BioDetailCancelClickListener(BioDetailActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The same cancel path is used by BioDetailTitleBarListener, so the button and the
            // title bar's left button end the same way.
            this.activity.notifyCancel();
        } else {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }
}
