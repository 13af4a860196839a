/*
 * Turns the switch state into a status change on BioDetailActivity: checked requests "open" and
 * unchecked requests "close". The switch position alone decides which status is sent.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.widget.CompoundButton;

public final class BioDetailSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BioDetailActivity activity;

    public BioDetailSwitchListener(BioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BioDetailActivity.changeStatus(activity, "open");
        } else {
            BioDetailActivity.changeStatus(activity,"close");
        }
    }
}
