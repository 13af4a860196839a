package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A relation group's promotion (its "groupPromotion" JSON): the texts and icon of the group row
 * and the promotion page's link.
 */
public class GroupPromotion {

    private final JSONObject data;

    public GroupPromotion(JSONObject data) {
        this.data = data;
    }

    public String getTitle() {
        return data.getString("title");
    }

    public String getCrossShopTitle() {
        return data.getString("crossShopTitle");
    }

    public String getIcon() {
        return data.getString("icon");
    }

    public String getUrl() {
        return data.getString("url");
    }

    public String getNextTitle() {
        return data.getString("nextTitle");
    }
}
