/*
 * Builds the parameters to stop following a shop account. The constructor supplies the account id.
 * Account type and origin are fixed field values.
 */
package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class UnFavorShopParam extends RequestParams {
    private String mAccountId;
    private int accountType = 1;
    private String originBiz = "shoutao_miniapp";

    public UnFavorShopParam(String action, Bundle appParams, String accountId) {
        super(action, appParams);
        this.mAccountId = accountId;
        needLogin = true;
        api = "mtop.taobao.weitao.follow.remove";
        version = "3.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("pubAccountId", mAccountId);
        // String.valueOf turns the int 1 into the text "1".
        params.put("accountType", String.valueOf(accountType));
        params.put("originBiz", originBiz);
        return params;
    }
}
