/*
 * Carries the order id and payment code for a payment request and flattens them into the request
 * parameter map. code is private and reaches the request only through toMap, while orderId is
 * public because the client reads it for alarms.
 */
package com.taobao.homeai.trade.order.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class OrderPayRequestParams implements MtopRequestParams, Serializable {

    public static transient volatile IpChange $ipChange;

    public String orderId;

    private String code;

    public OrderPayRequestParams(String orderId, String code) {
        this.orderId = orderId;
        this.code = code;
    }

    @Override
    public HashMap<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("toMap.()Ljava/util/HashMap;", new Object[]{this});
        }
        // Both keys are written even when null, which gives exactly two entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", this.orderId);
        map.put("code", this.code);
        return map;
    }
}
