package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A promotion line the footer shows over the charge bar: its icon, text, next step's title, the
 * link it opens and its background colour.
 */
public class PromotionItem {

    private final JSONObject data;

    public PromotionItem(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getIconUrl() {
        return data.getString("iconUrl");
    }

    public String getText() {
        return data.getString("text");
    }

    public String getNextTitle() {
        return data.getString("nextTitle");
    }

    public String getUrl() {
        return data.getString("url");
    }

    public String getBackgroundColor() {
        return data.getString("backgroundColor");
    }
}
