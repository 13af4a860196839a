/*
 * Builds the recommendation request parameters: a fixed appId, the four ids packed as one JSON
 * string under "params", and a shared common key and value. toMap delegates to buildParams, so
 * every call returns a freshly built map.
 */
package com.taobao.android.detail.core.request.cart;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.RequestConstants;
import com.taobao.android.trade.boost.request.mtop.DataHandler;

import java.util.HashMap;
import java.util.Map;

public class RecommendBuyMoreParams implements DataHandler {
    /**
     * Static and not final, so it is shared by all instances.
     */
    private static String appId = "3625";
    private String skuId;
    private String userId;
    private String itemId;
    private String sellerId;

    @Override
    public Map toMap() {
        return buildParams();
    }

    public RecommendBuyMoreParams(String userId, String skuId, String itemId, String sellerId) {
        this.skuId = skuId;
        this.userId = userId;
        this.itemId = itemId;
        this.sellerId = sellerId;
    }

    public HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        HashMap<String, String> p = new HashMap<>();
        p.put("user_id", userId);
        p.put("item_id", itemId);
        p.put("seller_id", sellerId);
        p.put("sku_id", skuId);
        // The ids are serialized into a single string because the outer map holds only String
        // values.
        params.put("params", JSONObject.toJSONString(p));
        params.put(RequestConstants.COMMON_PARAM_KEY, RequestConstants.COMMON_PARAM_VALUE);
        return params;
    }
}
