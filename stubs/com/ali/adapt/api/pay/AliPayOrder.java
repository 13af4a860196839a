// Stand-in for the adapter layer's order to pay (com.ali.adapt.api.pay.AliPayOrder): its number, signed token and the page to return to.
package com.ali.adapt.api.pay;

public class AliPayOrder {
    private String orderNo;
    private String orderToken;
    private String callbackUrl;

    public AliPayOrder(String orderNo, String orderToken, String callbackUrl) {
        this.orderNo = orderNo;
        this.orderToken = orderToken;
        this.callbackUrl = callbackUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
