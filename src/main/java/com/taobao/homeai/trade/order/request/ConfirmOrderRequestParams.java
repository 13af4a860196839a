/*
 * Request params for the confirm call, holding the order id as a string.
 */
package com.taobao.homeai.trade.order.request;

import com.taobao.android.detail.core.request.MtopRequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class ConfirmOrderRequestParams implements MtopRequestParams, Serializable {

    public String taoMainOrderId;

    public ConfirmOrderRequestParams(String taoMainOrderId) {
        this.taoMainOrderId = taoMainOrderId;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> data = new HashMap<>();
        data.put("taoMainOrderId", taoMainOrderId);
        return data;
    }
}
