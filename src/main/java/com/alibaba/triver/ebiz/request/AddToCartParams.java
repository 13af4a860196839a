package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The mini-app's addToCart call: CartAddRequest's api with the call's action and start params.
 */
public class AddToCartParams extends RequestParams {
    private String mItemIds;
    private String mExts;

    public AddToCartParams(String action, Bundle appParams, String itemIds, String exts) {
        super(action, appParams);
        this.mItemIds = itemIds;
        this.mExts = exts;
        needLogin = true;
        api = "mtop.tmall.retail.cart.new.add";
        version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemIds", mItemIds);
        params.put("exts", mExts);
        return params;
    }
}
