/*
 * Request params for the order detail call, sent as one JSON object serialized into the "request"
 * entry.
 */
package com.taobao.homeai.trade.order.request;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.MtopRequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailRequestParams implements MtopRequestParams, Serializable {
    private static final String PARAM_REQUEST = "request";

    public long taoMainOrderId;
    private long c2mMainOrderId;
    private boolean archive;

    public OrderDetailRequestParams(long taoMainOrderId, long c2mMainOrderId, boolean archive) {
        this.taoMainOrderId = taoMainOrderId;
        this.c2mMainOrderId = c2mMainOrderId;
        this.archive = archive;
    }

    @Override
    public HashMap<String, String> toMap() {
        JSONObject request = new JSONObject();
        if (taoMainOrderId != 0l) {
            request.put("taoMainOrderId", taoMainOrderId);
        }
        if (c2mMainOrderId != 0l) {
            request.put("c2mMainOrderId", c2mMainOrderId);
        }
        request.put("archive", archive);
        HashMap<String, String> data = new HashMap<>();
        data.put(PARAM_REQUEST, request.toJSONString());
        return data;
    }
}
