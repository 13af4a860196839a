/*
 * Opens a page for the detail activity's current product when a view is tapped, passing only the
 * product id.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailProductClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;

    public BioDetailProductClickListener(BioDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // A fresh bundle holds only the productId key, read from the activity at click time.
        // openPage receives no other parameters from this listener.
        Bundle bundle = new Bundle();
        bundle.putString("productId", BioDetailActivity.getProductId(this.activity));
        BioDetailActivity.openPage(this.activity, bundle);
    }
}
