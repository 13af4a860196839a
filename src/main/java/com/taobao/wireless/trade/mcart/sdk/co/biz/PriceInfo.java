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

    /** The price paid now ("realPrice"). */
    public String getRealPrice() {
        return data.getString("realPrice");
    }

    /** The price's unit ("per kg"...), if any. */
    public String getUnit() {
        return data.getString("unit");
    }

    /** The text after the price (a pre-sale's deposit note...). */
    public String getAppendText() {
        return data.getString("appendText");
    }

    /** The minor units of one currency unit: {@link #getCurrencyUnit()}. */
    public int getCurrencyUnitFactor() {
        return getCurrencyUnit();
    }
}
