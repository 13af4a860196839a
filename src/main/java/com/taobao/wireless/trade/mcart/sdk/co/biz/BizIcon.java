package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A small picture tag of a cart item (its "bizIcon" entries, grouped by region code).
 */
public class BizIcon {

    private final JSONObject data;

    public BizIcon(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getPicUrl() {
        return data.getString("picUrl");
    }
}
