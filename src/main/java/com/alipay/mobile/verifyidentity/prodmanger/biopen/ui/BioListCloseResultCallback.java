/*
 * Handles the reply to a close request from the list screen and maps its result code to a toast
 * and a slider state for the row stored in the parent listener. Codes are compared
 * case-insensitively in order. Every branch except "1004" sets the slider, so a close that does
 * not succeed puts the row back to "open".
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.widget.Toast;

import com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper;
import com.alipay.mobileic.core.model.rpc.MICProdmngResponse;
import com.taobao.homeai.R;

public final class BioListCloseResultCallback implements BioOpenHelper.RpcCallBack {
    public final BioListCloseConfirmListener parentListener;

    public BioListCloseResultCallback(BioListCloseConfirmListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onResult(String productId, String subject, String code, boolean isPwd, MICProdmngResponse response) {
        // On "1000" the close_success toast is shown and the row's slider becomes "close".
        if ("1000".equalsIgnoreCase(code)) {
            parentListener.activity.toast(parentListener.activity.getResources().getString(R.string.close_success),
                    R.drawable.open_success, Toast.LENGTH_SHORT);
            BioListActivity.updateSliderStatus(parentListener.activity,parentListener.position, "close");
        } else if ("1001".equalsIgnoreCase(code)) {
            parentListener.activity.toast(parentListener.activity.getResources().getString(R.string.system_error),
                    R.drawable.warning, Toast.LENGTH_SHORT);
            BioListActivity.updateSliderStatus(parentListener.activity,parentListener.position, "open");
        } else if ("2003".equalsIgnoreCase(code) || "RPC_EXCEPTION".equalsIgnoreCase(code)) {
            parentListener.activity.toast(parentListener.activity.getResources().getString(R.string.network_error),
                    R.drawable.warning, Toast.LENGTH_SHORT);
            BioListActivity.updateSliderStatus(parentListener.activity,parentListener.position, "open");
        } else if ("1004".equalsIgnoreCase(code)) {
            parentListener.activity.toast(parentListener.activity.getResources().getString(R.string.open_success),
                    R.drawable.open_success, Toast.LENGTH_SHORT);
        } else if ("1003".equalsIgnoreCase(code)) {
            BioListActivity.updateSliderStatus(parentListener.activity,parentListener.position, "open");
        } else {
            parentListener.activity.toast(parentListener.activity.getResources().getString(R.string.system_error),
                    R.drawable.warning, Toast.LENGTH_SHORT);
            BioListActivity.updateSliderStatus(parentListener.activity,parentListener.position, "open");
        }
    }
}
