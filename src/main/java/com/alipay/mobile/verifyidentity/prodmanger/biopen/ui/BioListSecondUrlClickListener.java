/*
 * Click handler that opens the activity's second list URL through openLink under the "bicListUrl"
 * key. It does so only when that URL is non-empty and the activity does not report a double click.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public final class BioListSecondUrlClickListener implements View.OnClickListener {
    public final BioListActivity activity;

    public BioListSecondUrlClickListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The emptiness test runs first, so isDoubleClick is consulted only when a URL exists.
        if (!TextUtils.isEmpty(BioListActivity.getSecondListUrl(activity)) && !activity.isDoubleClick()) {
            Bundle newExtInfo = new Bundle();
            newExtInfo.putString("bicListUrl", BioListActivity.getSecondListUrl(activity));
            BioListActivity.openLink(activity, newExtInfo);
        }
    }
}
