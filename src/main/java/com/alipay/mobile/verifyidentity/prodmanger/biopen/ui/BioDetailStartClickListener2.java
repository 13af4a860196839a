/*
 * Click handler that opens a page through BioDetailActivity with a new Bundle holding only the
 * activity's current product id, read at click time, and no protoUrl entry.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.view.View;

public final class BioDetailStartClickListener2 implements View.OnClickListener {
    public final BioDetailActivity activity;

    public BioDetailStartClickListener2(BioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle newExtInfo = new Bundle();
        newExtInfo.putString("productId", BioDetailActivity.getProductId(activity));
        BioDetailActivity.openPage(activity, newExtInfo);
    }
}
