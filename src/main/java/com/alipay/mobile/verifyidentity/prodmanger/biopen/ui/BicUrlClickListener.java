/*
 * Click listener that opens the activity's primary list URL. It is read through getListUrl, placed
 * in a Bundle under bicListUrl and passed to BioListActivity.openLink, but only when the URL is
 * non-empty and the click is not a double click.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class BicUrlClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public BicUrlClickListener(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // A null URL and an empty URL are treated alike by TextUtils.isEmpty, and either one ends
        // the click silently.
        if (TextUtils.isEmpty(BioListActivity.getListUrl(activity))) {
            return;
        }
        if (activity.isDoubleClick()) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("bicListUrl", BioListActivity.getListUrl(activity));
        BioListActivity.openLink(activity, params);
    }
}
