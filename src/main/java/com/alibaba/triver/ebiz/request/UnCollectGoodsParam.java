/*
 * Builds the parameters to remove one item from the user's collection. The item id given to the
 * constructor is sent under the "itemIds" key.
 */
package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class UnCollectGoodsParam extends RequestParams {
    private String mItemId;
    /**
     * This value is never reassigned, so toMap always sends favType as the text "1".
     */
    private int mFavType = 1;

    public UnCollectGoodsParam(String action, Bundle appParams, String itemId) {
        super(action, appParams);
        this.mItemId = itemId;
        needLogin = true;
        api = "com.taobao.mcl.fav.delCollects";
        version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemIds", mItemId);
        params.put("favType", String.valueOf(mFavType));
        return params;
    }
}
