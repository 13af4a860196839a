/*
 * Passes the outcome of an identity verification to the open activity's handleCheckResult. It
 * sends the result's code, a string captured at construction, and the activity's scene id and
 * product type.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.VerifyCheckCallback;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenVerifyCallback implements VerifyCheckCallback {
    public static transient volatile IpChange $ipChange;

    public final BioOpenActivity activity;
    public final String firstParam;

    public BioOpenVerifyCallback(BioOpenActivity activity, String str) {
        this.activity = activity;
        this.firstParam = str;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.VerifyCheckCallback
    public final void onVerifyResult(VerifyIdentityResult verifyIdentityResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/mobile/verifyidentity/data/VerifyIdentityResult;)V", new Object[]{this, verifyIdentityResult});
        } else if (verifyIdentityResult != null) {
            // Scene id and product type are read from the activity when the result arrives, not
            // when the callback is built. The data argument is always an empty string.
            BioOpenActivity.handleCheckResult(this.activity, verifyIdentityResult.getCode(), this.firstParam, BioOpenActivity.getSceneId(this.activity), BioOpenActivity.getProductType(this.activity), "");
        } else {
            // A null result is reported with code 1005, the same code the auth callback uses for a
            // missing response.
            BioOpenActivity.handleCheckResult(this.activity, "1005", this.firstParam, BioOpenActivity.getSceneId(this.activity), BioOpenActivity.getProductType(this.activity), "");
        }
    }
}
