/*
 * Button handler for the dialog that confirms turning off a product's biometric switch. It sends a
 * CLOSE_BIO request through BioOpenHelper for the stored productId and params. The reply goes to a
 * CloseBioRpcCallback, which reads the activity and position back from this listener.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 二次确认关闭生物认证的弹框点击监听器
 * <p/>
 * 点击“确定”则关闭产品生物开关
 */
public final class CloseBioConfirmListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * These fields are public final because CloseBioRpcCallback reads activity and position
     * directly from this listener when the reply arrives.
     */
    public final BioListActivity activity;
    public final String productId;
    public final Bundle params;
    public final int position;

    public CloseBioConfirmListener(BioListActivity activity, String productId, Bundle params, int position) {
        this.activity = activity;
        this.productId = productId;
        this.params = params;
        this.position = position;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            return;
        }
        // 关闭产品生物开关
        BioOpenHelper.doBioRpcRequest("", productId, "CLOSE_BIO", params, new CloseBioRpcCallback(this));
    }
}
