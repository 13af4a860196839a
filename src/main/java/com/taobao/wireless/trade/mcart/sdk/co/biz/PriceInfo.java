package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A cart item's price, its "pay" object: the text shown, the currency symbol and how many minor
 * units make one (100 when the answer does not say).
 */
public class PriceInfo {

    private final JSONObject data;

    public PriceInfo(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getPriceText() {
        return data.getString("priceText");
    }

    public String getCurrencySymbol() {
        String symbol = data.getString("currencySymbol");
        return symbol != null ? symbol : "￥";
    }

    public int getCurrencyUnit() {
        Integer unit = data.getInteger("currencyUnit");
        return unit != null ? unit : 100;
    }
}
