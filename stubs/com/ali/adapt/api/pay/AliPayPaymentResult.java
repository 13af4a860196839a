// Stand-in for the adapter layer's payment result (com.ali.adapt.api.pay.AliPayPaymentResult): the cashier's result text, memo, open time and status code.
package com.ali.adapt.api.pay;

public class AliPayPaymentResult {
    private String result;
    private String memo;
    private String openTime;
    private String resultCode;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
