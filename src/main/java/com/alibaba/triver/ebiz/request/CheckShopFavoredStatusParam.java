package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The mini-app's checkShopFavoredStatus call: FollowDetailRequest's api with the call's action and start params.
 */
public class CheckShopFavoredStatusParam extends RequestParams {
    private String mAccountId;
    private String accountType = "1";

    public CheckShopFavoredStatusParam(String action, Bundle appParams, String accountId) {
        super(action, appParams);
        this.mAccountId = accountId;
        needLogin = true;
        api = "mtop.cybertron.follow.detail";
        version = "2.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("pubAccountId", mAccountId);
        params.put("accountType", accountType);
        return params;
    }
}
