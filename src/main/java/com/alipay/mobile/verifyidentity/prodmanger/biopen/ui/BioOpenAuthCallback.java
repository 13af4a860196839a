/*
 * Turns an authenticator response into one of several result codes. It passes that code to the
 * open activity's handleCheckResult, together with three strings captured at construction.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.BioCheckCallback;
import com.alipay.security.mobile.auth.message.AuthenticatorResponse;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioOpenAuthCallback implements BioCheckCallback {
    public static transient volatile IpChange $ipChange;

    public final BioOpenActivity activity;
    /**
     * On every path the three strings go to handleCheckResult unchanged and in this order.
     */
    public final String firstParam;
    public final String secondParam;
    public final String thirdParam;

    public BioOpenAuthCallback(BioOpenActivity activity, String str, String str2, String str3) {
        this.activity = activity;
        this.firstParam = str;
        this.secondParam = str2;
        this.thirdParam = str3;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.BioCheckCallback
    public final void onCheckResult(AuthenticatorResponse authenticatorResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/security/mobile/auth/message/AuthenticatorResponse;)V", new Object[]{this, authenticatorResponse});
        } else if (authenticatorResponse != null) {
            // The result is compared as text through String.valueOf. For example, a result of 100
            // with data yields code 1000 plus that data, and 100 without data yields 1005.
            if ("100".equalsIgnoreCase(String.valueOf(authenticatorResponse.getResult()))) {
                if (authenticatorResponse.getData() != null) {
                    BioOpenActivity.handleCheckResult(this.activity, "1000", this.firstParam, this.secondParam, this.thirdParam, authenticatorResponse.getData());
                } else {
                    BioOpenActivity.handleCheckResult(this.activity, "1005", this.firstParam, this.secondParam, this.thirdParam, "");
                }
            } else if ("102".equalsIgnoreCase(String.valueOf(authenticatorResponse.getResult()))) {
                BioOpenActivity.handleCheckResult(this.activity, "1003", this.firstParam, this.secondParam, this.thirdParam, "");
            } else {
                BioOpenActivity.handleCheckResult(this.activity, "1002", this.firstParam, this.secondParam, this.thirdParam, "");
            }
        } else {
            // A null response is logged and reported with code 1005, the same code as success
            // without data.
            VerifyLogCat.i(BioOpenActivity.getLogTag(), "生物校验失败");
            BioOpenActivity.handleCheckResult(this.activity, "1005", this.firstParam, this.secondParam, this.thirdParam, "");
        }
    }
}
