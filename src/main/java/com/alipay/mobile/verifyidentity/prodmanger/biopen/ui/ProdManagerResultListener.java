/*
 * Receives the outcome of an open-biometric operation for one list row. It turns
 * prodManagerResult.getCode() into a toast, a reminder dialog or a slider update. Every path
 * except code 1000 sets the slider to close, so only a confirmed success leaves the row shown as
 * on.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.callback.ProdManagerListener;
import com.alipay.mobile.verifyidentity.data.ProdManagerResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public final class ProdManagerResultListener implements ProdManagerListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;
    public final int position;

    public ProdManagerResultListener(BioListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onResult(String resultStatus, ProdManagerResult prodManagerResult) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResult.(Ljava/lang/String;Lcom/alipay/mobile/verifyidentity/data/ProdManagerResult;)V",
                    new Object[]{this, resultStatus, prodManagerResult});
            return;
        }
        // A null result skips every code check and takes the system-error fallback at the end,
        // which also resets the row to close.
        if (prodManagerResult != null) {
            if ("1000".equalsIgnoreCase(prodManagerResult.getCode())) {
                activity.toast(activity.getResources().getString(R.string.open_success), R.drawable.open_success, 0);
                BioListActivity.updateSliderStatus(activity, position, "open");
                return;
            }

            // Code 2006 shows the activity's reminder dialog instead of a toast, then resets the
            // slider to close.
            if ("2006".equalsIgnoreCase(prodManagerResult.getCode())) {
                BioListActivity.showReminderDialog(activity);
                BioListActivity.updateSliderStatus(activity, position, "close");
                return;
            }
            if ("1001".equalsIgnoreCase(prodManagerResult.getCode())) {
                activity.toast(activity.getResources().getString(R.string.system_error), R.drawable.warning, 0);
                BioListActivity.updateSliderStatus(activity, position, "close");
                return;
            }
            if ("2003".equalsIgnoreCase(prodManagerResult.getCode()) || "RPC_EXCEPTION".equalsIgnoreCase(prodManagerResult.getCode())) {
                activity.toast(activity.getResources().getString(R.string.network_error), R.drawable.warning, 0);
                BioListActivity.updateSliderStatus(activity, position, "close");
                return;
            }
            // Code 1004 shows the open_success message and still sets the slider to close. Code
            // 1003 sets it to close with no message.
            if ("1004".equalsIgnoreCase(prodManagerResult.getCode())) {
                activity.toast(activity.getResources().getString(R.string.open_success), R.drawable.open_success, 0);
                BioListActivity.updateSliderStatus(activity, position, "close");
                return;
            }
            if ("1003".equalsIgnoreCase(prodManagerResult.getCode())) {
                BioListActivity.updateSliderStatus(activity, position, "close");
                return;
            }
        }
        // This is reached for a null result or for any code not matched above, such as 9999 or a
        // null code. It shows a system_error toast and sets the slider to close.
        activity.toast(activity.getResources().getString(R.string.system_error), R.drawable.warning, 0);
        BioListActivity.updateSliderStatus(activity, position, "close");
    }
}
