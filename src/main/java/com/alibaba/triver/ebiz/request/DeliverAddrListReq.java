package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's delivery addresses (the api and fields of DeliverAddrListRequest).
 */
public class DeliverAddrListReq extends RequestParams {
    public long storeId = 0;
    public long maxCount = 0;
    public int business = 0;

    public DeliverAddrListReq(String appId, Bundle startParams) {
        super(appId, startParams);
        api = "mtop.taobao.life.getDeliverAddrListByUserIdAndStoreId";
        version = "2.0";
        needLogin = true;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeid", storeId);
        params.put("maxCount", maxCount);
        params.put("business", business);
        return params;
    }
}
