// Stand-in for the bio-open module's identity check callback (com.alipay.mobile.verifyidentity.prodmanger.biopen.callback.VerifyCheckCallback): the verify engine's answer to a check.
package com.alipay.mobile.verifyidentity.prodmanger.biopen.callback;

import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;

public interface VerifyCheckCallback {
    void onVerifyResult(VerifyIdentityResult result);
}
