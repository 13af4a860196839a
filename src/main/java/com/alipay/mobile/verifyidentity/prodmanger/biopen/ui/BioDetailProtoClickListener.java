/*
 * Click handler that builds a new Bundle with the activity's product id and protocol URL, both
 * read at click time, and asks BioDetailActivity to open a page with it.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.view.View;

public final class BioDetailProtoClickListener implements View.OnClickListener {
    public final BioDetailActivity activity;

    public BioDetailProtoClickListener(BioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle newExtInfo = new Bundle();
        newExtInfo.putString("productId", BioDetailActivity.getProductId(activity));
        newExtInfo.putString("protoUrl", BioDetailActivity.getProtoUrl(activity));
        BioDetailActivity.openPage(activity, newExtInfo);
    }
}
