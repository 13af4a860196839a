// Stand-in for the cashier SDK's pay result codes (com.alipay.android.msp.pay.results.ResultStatus), the cashier's public codes.
package com.alipay.android.msp.pay.results;

public enum ResultStatus {
    SUCCEEDED(9000), PAY_WAITING(8000), FAILED(4000), PARAMS_ERROR(4001), CANCELED(6001);

    private final int status;

    ResultStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
