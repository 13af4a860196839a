/*
 * Dialog button handler whose one action is to set the captured list row's slider status to "open"
 * through BioListActivity.updateSliderStatus.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;

public final class BioListOpenConfirmListener implements DialogInterface.OnClickListener {
    public final BioListActivity activity;
    public final int position;

    public BioListOpenConfirmListener(BioListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BioListActivity.updateSliderStatus(activity, position, "open");
    }
}
