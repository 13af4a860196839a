/*
 * Reacts to the reply of a close-biometric request. It maps the scenCode argument to a toast and a
 * slider state for the row held by the originating CloseBioConfirmListener. Every failure path
 * sets the slider back to open, so the row shows the switch as still on.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper;
import com.alipay.mobileic.core.model.rpc.MICProdmngResponse;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public final class CloseBioRpcCallback implements BioOpenHelper.RpcCallBack {
    public static transient volatile IpChange $ipChange;

    public final CloseBioConfirmListener confirmListener;

    public CloseBioRpcCallback(CloseBioConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onResult(String sceneEnum, String prodCode, String scenCode, boolean isResultTrue, MICProdmngResponse result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResult.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLcom/alipay/mobileic/core/model/rpc/MICProdmngResponse;)V",
                    new Object[]{this, sceneEnum, prodCode, scenCode, new Boolean(isResultTrue), result});
            return;
        }
        // The codes are compared case-insensitively, and each branch returns, so the first match
        // wins. Code 1000 is the only one that sets the slider to close.
        if ("1000".equalsIgnoreCase(scenCode)) {
            confirmListener.activity.toast(confirmListener.activity.getResources().getString(R.string.close_success), R.drawable.open_success, 0);
            BioListActivity.updateSliderStatus(confirmListener.activity, confirmListener.position, "close");
            return;
        }
        if ("1001".equalsIgnoreCase(scenCode)) {
            confirmListener.activity.toast(confirmListener.activity.getResources().getString(R.string.system_error), R.drawable.warning, 0);
            BioListActivity.updateSliderStatus(confirmListener.activity, confirmListener.position, "open");
            return;
        }
        if ("2003".equalsIgnoreCase(scenCode) || "RPC_EXCEPTION".equalsIgnoreCase(scenCode)) {
            confirmListener.activity.toast(confirmListener.activity.getResources().getString(R.string.network_error), R.drawable.warning, 0);
            BioListActivity.updateSliderStatus(confirmListener.activity, confirmListener.position, "open");
            return;
        }
        // Code 1004 shows a toast but leaves sliderStatus untouched. Code 1003 sets the slider to
        // open without any toast.
        if ("1004".equalsIgnoreCase(scenCode)) {
            confirmListener.activity.toast(confirmListener.activity.getResources().getString(R.string.open_success), R.drawable.open_success, 0);
            return;
        }
        if ("1003".equalsIgnoreCase(scenCode)) {
            BioListActivity.updateSliderStatus(confirmListener.activity, confirmListener.position, "open");
            return;
        }
        // Any other code, including null (equalsIgnoreCase returns false for it), falls through to
        // a system_error toast and sets the slider back to open.
        confirmListener.activity.toast(confirmListener.activity.getResources().getString(R.string.system_error), R.drawable.warning, 0);
        BioListActivity.updateSliderStatus(confirmListener.activity, confirmListener.position, "open");
    }
}
