package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The mini-app's favorShop call: FollowAddRequest's api with the call's action and start params.
 */
public class FavorShopParam extends RequestParams {
    private String mAccountId;
    private int accountType = 1;
    private String originBiz = "shoutao_miniapp";

    public FavorShopParam(String action, Bundle appParams, String accountId) {
        super(action, appParams);
        this.mAccountId = accountId;
        needLogin = true;
        api = "mtop.taobao.social.follow.weitao.add";
        version = "3.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("pubAccountId", mAccountId);
        params.put("accountType", String.valueOf(accountType));
        params.put("originBiz", originBiz);
        return params;
    }
}
