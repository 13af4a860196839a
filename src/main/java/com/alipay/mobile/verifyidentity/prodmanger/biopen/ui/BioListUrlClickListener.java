/*
 * Click handler that opens the activity's list URL through openLink under the "bicListUrl" key. It
 * skips the click when the URL is null or empty, or when the activity reports a double click.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public final class BioListUrlClickListener implements View.OnClickListener {
    public final BioListActivity activity;

    public BioListUrlClickListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(BioListActivity.getListUrl(activity)) && !activity.isDoubleClick()) {
            Bundle newExtInfo = new Bundle();
            newExtInfo.putString("bicListUrl", BioListActivity.getListUrl(activity));
            BioListActivity.openLink(activity, newExtInfo);
        }
    }
}
