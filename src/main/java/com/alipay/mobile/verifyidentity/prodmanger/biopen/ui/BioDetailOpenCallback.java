/*
 * Handles the result of an open attempt on the detail screen. It stores the returned product id on
 * the activity, then checks the switch on success or passes the product id to the activity's
 * failure handling.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.mobile.verifyidentity.prodmanger.biopen.handler.BioOpenHandler;

public final class BioDetailOpenCallback implements BioOpenHandler.BioOpenCallback {
    public final BioDetailActivity activity;

    public BioDetailOpenCallback(BioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenResult(String productId, boolean success) {
        // This runs before the branch, so both outcomes act on an activity that already holds this
        // product id.
        BioDetailActivity.updateProductId(activity, productId);
        if (success) {
            BioDetailActivity.setSwitchChecked(activity, true);
        } else {
            BioDetailActivity.handleOpenFailure(activity, productId);
        }
    }
}
