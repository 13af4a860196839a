// Stand-in for the verify engine's product-management result (com.alipay.mobile.verifyidentity.data.ProdManagerResult): its result code.
package com.alipay.mobile.verifyidentity.data;

public class ProdManagerResult {
    private final String code;

    public ProdManagerResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
