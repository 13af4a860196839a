/*
 * Title-bar right-button handler that opens the activity's right-button URL. It passes the URL to
 * BioListActivity.openLink in a Bundle under bicListUrl, the same key the list-URL click listeners
 * use.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.android.alibaba.ip.runtime.IpChange;

public final class RightButtonListClickListener implements TitleBarAdapter.OnRightButtonClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public RightButtonListClickListener(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onRightButtonClick() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // A null or empty URL makes the tap do nothing. There is no double-click check here, so
        // every tap with a URL calls openLink.
        if (!TextUtils.isEmpty(BioListActivity.getRightButtonUrl(activity))) {
            Bundle params = new Bundle();
            params.putString("bicListUrl", BioListActivity.getRightButtonUrl(activity));
            BioListActivity.openLink(activity, params);
        }
    }
}
