/*
 * Builds the parameter map for a buy-more recommendation MTOP request from a user, SKU, item and
 * seller identifier. toMap hands off to buildParams, which nests the four identifiers as a JSON
 * string next to a fixed appId and a shared extra pair.
 */
package com.taobao.android.detail.core.request.cart;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.RequestConstants;
import com.taobao.android.trade.boost.request.mtop.MtopRequestParams;

import java.util.HashMap;
import java.util.Map;

public class RecommendBuyMoreRequestParams implements MtopRequestParams {
    public static transient volatile IpChange $ipChange;
    /**
     * Static and never reassigned here, so every instance sends the same appId.
     */
    private static String appId = "3625";
    private String itemId;
    private String sellerId;
    private String skuId;
    private String userId;

    @Override // com.taobao.android.trade.boost.request.mtop.MtopRequestParams
    public Map toMap() {
        // Unless the hook below is set, each call returns a newly built map.
        return buildParams();
    }

    public RecommendBuyMoreRequestParams(String userId, String skuId, String itemId, String sellerId) {
        this.skuId = skuId;
        this.userId = userId;
        this.itemId = itemId;
        this.sellerId = sellerId;
    }

    public HashMap<String, String> buildParams() {
        IpChange ipChange = $ipChange;
        // A null hook fails instanceof and falls through; a set hook takes over the whole build.
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("appId", appId);
        // recommendation parameters are sent as a JSON string
        HashMap recommendParams = new HashMap();
        recommendParams.put("user_id", this.userId);
        recommendParams.put("item_id", this.itemId);
        recommendParams.put("seller_id", this.sellerId);
        recommendParams.put("sku_id", this.skuId);
        // Under fastjson's default settings, null identifiers are left out of this JSON rather
        // than written as null.
        requestParams.put("params", JSONObject.toJSONString(recommendParams));
        requestParams.put(RequestConstants.EXTRA_PARAM_KEY, RequestConstants.EXTRA_PARAM_VALUE);
        return requestParams;
    }
}
