package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A cart item's extra request data (its "itemExtra" object), sent back with deletes and moves to
 * favourites when enabled.
 */
public class CartItemExtra {

    private final JSONObject data;

    public CartItemExtra(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public boolean isEnabled() {
        return data.getBooleanValue("enabled");
    }

    public JSONObject getData() {
        return data.getJSONObject("data");
    }
}
