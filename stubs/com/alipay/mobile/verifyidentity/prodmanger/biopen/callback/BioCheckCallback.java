// Stand-in for the bio-open module's biometric check callback (com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.BioCheckCallback): the authenticator's answer to a check.
package com.alipay.mobile.verifyidentity.prodmanger.biopen.callback;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

public interface BioCheckCallback {
    void onCheckResult(AuthenticatorResponse response);
}
