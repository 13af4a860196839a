package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * The footer's sum of the ticked items (its "pay" object): the price and its unit, and the memo
 * lines under it (discount, extra fees, promotion, a second line); the fee may be hidden.
 */
public class ChargeInfo {

    private final JSONObject data;

    public ChargeInfo(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getPrice() {
        return data.getString("price");
    }

    public String getPriceUnit() {
        return data.getString("priceUnit");
    }

    public String getDiscountMemo() {
        return data.getString("discountMemo");
    }

    public String getExtraFeeMemo() {
        return data.getString("extraFeeMemo");
    }

    public String getPromotionMemo() {
        return data.getString("promotionMemo");
    }

    public String getSecondaryMemo() {
        return data.getString("secondaryMemo");
    }

    public boolean isFeeHidden() {
        return data.getBooleanValue("feeHidden");
    }
}
