/*
 * Receives the result of opening a product directly from the list screen and turns its code into a
 * toast and a slider state for the captured row. Only "1000" sets the slider to "open". Every
 * other path, including a null result, sets it to "close", and "2006" also shows the activity's
 * reminder dialog.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.widget.Toast;

import com.alipay.mobile.verifyidentity.callback.ProdManagerListener;
import com.alipay.mobile.verifyidentity.data.ProdManagerResult;
import com.taobao.homeai.R;

public final class BioListOpenResultListener implements ProdManagerListener {
    public final BioListActivity activity;
    public final int position;

    public BioListOpenResultListener(BioListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * 直接开通接口回调
     */
    @Override
    public final void onResult(String requestCode, ProdManagerResult prodManagerResult) {
        if (null != prodManagerResult) {
            // Result codes are compared case-insensitively. "1000" shows open_success and sets the
            // slider to "open".
            if ("1000".equalsIgnoreCase(prodManagerResult.getCode())) {
                activity.toast(activity.getResources().getString(R.string.open_success), R.drawable.open_success,
                        Toast.LENGTH_SHORT);
                BioListActivity.updateSliderStatus(activity,position, "open");
            } else if ("2006".equalsIgnoreCase(prodManagerResult.getCode())) {
                BioListActivity.showReminderDialog(activity);
                BioListActivity.updateSliderStatus(activity,position, "close");
            } else if (!"1001".equalsIgnoreCase(prodManagerResult.getCode())) {
                if (!"2003".equalsIgnoreCase(prodManagerResult.getCode())
                        && !"RPC_EXCEPTION".equalsIgnoreCase(prodManagerResult.getCode())) {
                    // "1004" shows the open_success text but still sets the slider to "close".
                    if ("1004".equalsIgnoreCase(prodManagerResult.getCode())) {
                        activity.toast(activity.getResources().getString(R.string.open_success),
                                R.drawable.open_success, Toast.LENGTH_SHORT);
                        BioListActivity.updateSliderStatus(activity,position, "close");
                    } else if ("1003".equalsIgnoreCase(prodManagerResult.getCode())) {
                        BioListActivity.updateSliderStatus(activity,position, "close");
                    } else {
                        activity.toast(activity.getResources().getString(R.string.system_error), R.drawable.warning,
                                Toast.LENGTH_SHORT);
                        BioListActivity.updateSliderStatus(activity,position, "close");
                    }
                } else {
                    activity.toast(activity.getResources().getString(R.string.network_error), R.drawable.warning,
                            Toast.LENGTH_SHORT);
                    BioListActivity.updateSliderStatus(activity,position, "close");
                }
            } else {
                activity.toast(activity.getResources().getString(R.string.system_error), R.drawable.warning,
                        Toast.LENGTH_SHORT);
                BioListActivity.updateSliderStatus(activity,position, "close");
            }
        } else {
            activity.toast(activity.getResources().getString(R.string.system_error), R.drawable.warning, Toast.LENGTH_SHORT);
            BioListActivity.updateSliderStatus(activity,position, "close");
        }
    }
}
