package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A cart item's chosen SKU as shown: its text (the chosen properties), its status and whether it
 * may be changed in the cart ("skuChangeFlag").
 */
public class SkuInfo {

    private final JSONObject data;

    public SkuInfo(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getSkuId() {
        return data.getString("skuId");
    }

    public String getAreaId() {
        return data.getString("areaId");
    }

    public String getStatus() {
        return data.getString("status");
    }

    public String getText() {
        return data.getString("text");
    }

    /** The SKU's text: {@link #getText()}. */
    public String getSkuText() {
        return getText();
    }

    public String getSkuChangeFlag() {
        return data.getString("skuChangeFlag");
    }

    void setSkuId(String skuId) {
        data.put("skuId", skuId);
    }
}
