/*
 * Dialog click handler that asks BioDetailActivity to run a "close" operation for one product,
 * whichever dialog button it is attached to. It forwards the product, scene, module and extras
 * captured when the dialog was built.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;
import android.os.Bundle;

public final class BioDetailCloseDialogListener implements DialogInterface.OnClickListener {
    /**
     * These values are fixed at construction and passed unchanged to requestOperation on every
     * click.
     */
    public final BioDetailActivity activity;
    public final String productId;
    public final String sceneId;
    public final String module;
    public final Bundle extras;

    public BioDetailCloseDialogListener(BioDetailActivity activity, String productId, String sceneId, String module, Bundle extras) {
        this.activity = activity;
        this.productId = productId;
        this.sceneId = sceneId;
        this.module = module;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BioDetailActivity.requestOperation(activity,"close", productId, sceneId, module, extras);
    }
}
