/*
 * Dialog click handler that sends a "CLOSE_BIO" request through BioOpenHelper for the captured
 * product and extras. It hands itself to a BioListCloseResultCallback so the reply can reach the
 * list activity and the row position.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper;

public final class BioListCloseConfirmListener implements DialogInterface.OnClickListener {
    public final BioListActivity activity;
    public final String productId;
    public final Bundle extras;
    /**
     * The result callback reads this to choose which row's slider to update when the reply
     * arrives.
     */
    public final int position;

    public BioListCloseConfirmListener(BioListActivity activity, String productId, Bundle extras, int position) {
        this.activity = activity;
        this.productId = productId;
        this.extras = extras;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //直接通信发送关闭指令
        BioOpenHelper.doBioRpcRequest("", productId, "CLOSE_BIO", extras, new BioListCloseResultCallback(this));
    }
}
