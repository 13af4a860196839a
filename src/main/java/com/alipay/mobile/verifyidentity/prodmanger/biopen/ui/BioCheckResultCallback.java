/*
 * Turns the AuthenticatorResponse from a biometric check into a status code and hands it to
 * BioOpenActivity.handleCheckResult. The bizId, sceneId and productType captured at construction
 * go along with it. Every local path ends in exactly one handleCheckResult call, and only the
 * success path with data passes the response data through.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.BioCheckCallback;
import com.alipay.security.mobile.auth.message.AuthenticatorResponse;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioCheckResultCallback implements BioCheckCallback {
    public static transient volatile IpChange $ipChange;
    public final BioOpenActivity activity;
    public final String bizId;
    public final String sceneId;
    public final String productType;

    public BioCheckResultCallback(BioOpenActivity activity, String bizId, String sceneId, String productType) {
        this.activity = activity;
        this.bizId = bizId;
        this.sceneId = sceneId;
        this.productType = productType;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onCheckResult(AuthenticatorResponse response) {
        // When a non-null IpChange is installed in $ipChange, the call goes to ipc$dispatch with
        // this and the response instead of running the body below.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (response != null) {
                // getResult is turned into a string and compared ignoring case, so a result of 100
                // becomes status 1000 when the response carries data.
                if ("100".equalsIgnoreCase(String.valueOf(response.getResult()))) {
                    if (response.getData() != null) {
                        BioOpenActivity.handleCheckResult(this.activity, "1000", this.bizId, this.sceneId, this.productType, response.getData());
                        return;
                    }
                    // A result of 100 with null data is reported as 1005 with empty data, the same
                    // code used when the response itself is null.
                    BioOpenActivity.handleCheckResult(this.activity, "1005", this.bizId, this.sceneId, this.productType, "");
                } else if ("102".equalsIgnoreCase(String.valueOf(response.getResult()))) {
                    // For example, a result of 102 gives the string "102" and is reported as 1003;
                    // any other result falls through to 1002.
                    BioOpenActivity.handleCheckResult(this.activity, "1003", this.bizId, this.sceneId, this.productType, "");
                } else {
                    BioOpenActivity.handleCheckResult(this.activity, "1002", this.bizId, this.sceneId, this.productType, "");
                }
            } else {
                // A null response is logged before it is reported as 1005 with empty data.
                VerifyLogCat.i(BioOpenActivity.getLogTag(), "生物校验失败");
                BioOpenActivity.handleCheckResult(this.activity, "1005", this.bizId, this.sceneId, this.productType, "");
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alipay/security/mobile/auth/message/AuthenticatorResponse;)V", new Object[]{this, response});
        }
    }
}
