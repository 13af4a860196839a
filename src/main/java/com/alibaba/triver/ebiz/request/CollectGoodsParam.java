package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The mini-app's collectGoods call: FavAddRequest's api with the call's action and start params.
 */
public class CollectGoodsParam extends RequestParams {
    private String mItemId;
    private int mFavType = 1;

    public CollectGoodsParam(String action, Bundle appParams, String itemId) {
        super(action, appParams);
        this.mItemId = itemId;
        needLogin = true;
        api = "com.taobao.mcl.fav.addCollect";
        version = "2.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", mItemId);
        params.put("favType", String.valueOf(mFavType));
        return params;
    }
}
