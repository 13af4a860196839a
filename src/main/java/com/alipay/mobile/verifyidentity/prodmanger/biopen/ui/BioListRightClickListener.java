/*
 * Title-bar right-button handler that opens the activity's right-button URL through
 * BioListActivity.openLink under the "bicListUrl" key. When that URL is null or empty, the click
 * does nothing.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;

public final class BioListRightClickListener implements TitleBarAdapter.OnRightButtonClickListener {
    public final BioListActivity activity;

    public BioListRightClickListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightButtonClick() {
        if (!TextUtils.isEmpty(BioListActivity.getRightButtonUrl(activity))) {
            Bundle newExtInfo = new Bundle();
            newExtInfo.putString("bicListUrl", BioListActivity.getRightButtonUrl(activity));
            BioListActivity.openLink(activity, newExtInfo);
        }
    }
}
