/*
 * Describes a nearby-delivery-address request. The constructor fixes the inherited api, version
 * and needLogin values. Callers fill in the public coordinate and address fields before toMap
 * builds the request parameters.
 */
package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class QueryNearbyDeliverAddrParams extends RequestParams {
    public Double longitude = null;
    public Double latitude = null;
    public Long addressid = null;

    public QueryNearbyDeliverAddrParams(String action, Bundle appParams) {
        super(action, appParams);
        api = "mtop.taobao.life.getNearbyDeliverAddrByUserId";
        version = "2.0";
        needLogin = true;
    }

    @Override
    public Map<String, Object> toMap() {
        // All three keys are always written. A field left unset goes in as a null value, which
        // HashMap allows.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("addressid", addressid);
        return params;
    }
}
