/*
 * Request params for the order list call: a list type and paging metadata, nested inside a JSON
 * "request" entry.
 */
package com.taobao.homeai.trade.order.request;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.MtopRequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class OrderListRequestParams implements MtopRequestParams, Serializable {
    private static final String PARAM_REQUEST = "request";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_PAGE_META = "pageMeta";

    private String mType;
    /**
     * The pageMeta exposed by an OrderListResult has this same JSONObject type and can be passed
     * back here to ask for the next page.
     */
    private JSONObject mPageMeta;

    public OrderListRequestParams(String type, JSONObject pageMeta) {
        this.mType = type;
        this.mPageMeta = pageMeta;
    }

    @Override
    public HashMap<String, String> toMap() {
        // With fastjson's default settings, toJSONString leaves null values out, so a null type or
        // pageMeta drops that key from the request.
        JSONObject request = new JSONObject();
        request.put(PARAM_TYPE, mType);
        request.put(PARAM_PAGE_META, mPageMeta);

        HashMap<String, String> data = new HashMap<>();
        data.put(PARAM_REQUEST, request.toJSONString());
        return data;
    }
}
