// Stand-in for the verify engine's result (com.alipay.mobile.verifyidentity.data.VerifyIdentityResult): its result code.
package com.alipay.mobile.verifyidentity.data;

public class VerifyIdentityResult {
    private final String code;

    public VerifyIdentityResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
