/*
 * Forwards the result of an identity verification to BioOpenActivity.handleCheckResult. It uses
 * the bizId fixed at construction, reads the scene id and product type from the activity at
 * callback time, and always passes empty data.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.VerifyCheckCallback;
import com.android.alibaba.ip.runtime.IpChange;

public final class VerifyCheckResultCallback implements VerifyCheckCallback {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;
    public final String bizId;

    public VerifyCheckResultCallback(BioOpenActivity activity, String bizId) {
        this.activity = activity;
        this.bizId = bizId;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onVerifyResult(VerifyIdentityResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (result != null) {
                // The result's own code is passed through unchanged as the status, with no mapping
                // such as BioCheckResultCallback applies.
                BioOpenActivity.handleCheckResult(this.activity, result.getCode(), this.bizId, BioOpenActivity.getSceneId(this.activity), BioOpenActivity.getProductType(this.activity), "");
            } else {
                // A null result is reported as 1005, the same status BioCheckResultCallback uses
                // for a null response.
                BioOpenActivity.handleCheckResult(this.activity, "1005", this.bizId, BioOpenActivity.getSceneId(this.activity), BioOpenActivity.getProductType(this.activity), "");
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alipay/mobile/verifyidentity/data/VerifyIdentityResult;)V", new Object[]{this, result});
        }
    }
}
