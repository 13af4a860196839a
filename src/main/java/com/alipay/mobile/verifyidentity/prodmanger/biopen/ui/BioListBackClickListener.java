/*
 * Title-bar left-button handler that finishes the list activity; its only step is the finish call.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;

public final class BioListBackClickListener implements TitleBarAdapter.OnLeftButtonClickListener {
    public final BioListActivity activity;

    public BioListBackClickListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftButtonClick() {
        activity.finish();
    }
}
