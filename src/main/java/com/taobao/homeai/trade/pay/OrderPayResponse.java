package com.taobao.homeai.trade.pay;

/**
 * The order pay request's data: the order, the cashier link and the quick-pay signature.
 */
public class OrderPayResponse {
    private String orderId;
    private String alipayUrl;
    public String simplePay;
    public String signStr;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }
}
