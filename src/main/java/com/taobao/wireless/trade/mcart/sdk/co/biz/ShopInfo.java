package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A shop's info line of the cart (written from the kit's list builder and the "gather order" row):
 * its texts, icon and links, read from the shop component's "shopInfo" JSON.
 */
public class ShopInfo {

    private final JSONObject data;

    public ShopInfo(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getTitle() {
        return data.getString("title");
    }

    public String getContent() {
        return data.getString("content");
    }

    public String getHint() {
        return data.getString("hint");
    }

    public String getPromotionText() {
        return data.getString("promotionText");
    }

    public String getSubText() {
        return data.getString("subText");
    }

    public String getIconUrl() {
        return data.getString("iconUrl");
    }

    public String getActionUrl() {
        return data.getString("actionUrl");
    }

    public String getSecondActionUrl() {
        return data.getString("secondActionUrl");
    }

    public String getNextTitle() {
        return data.getString("nextTitle");
    }
}
