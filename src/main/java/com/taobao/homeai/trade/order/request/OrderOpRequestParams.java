/*
 * Holds the order id and operation code for an order operation request and flattens them into the
 * request parameter map. The client also reads orderId and code directly when it builds error
 * alarms.
 */
package com.taobao.homeai.trade.order.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class OrderOpRequestParams implements MtopRequestParams, Serializable {

    public static transient volatile IpChange $ipChange;

    public String orderId;
    public String code;

    public OrderOpRequestParams(String orderId, String code) {
        this.orderId = orderId;
        this.code = code;
    }

    @Override
    public HashMap<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("toMap.()Ljava/util/HashMap;", new Object[]{this});
        }
        // Both keys are always written, even when a value is null, so the map holds exactly two
        // entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", this.orderId);
        map.put("code", this.code);
        return map;
    }
}
