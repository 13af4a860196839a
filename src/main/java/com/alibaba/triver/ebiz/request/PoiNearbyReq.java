package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Places around a point: how many, the point, and whether their extended details come too.
 */
public class PoiNearbyReq extends RequestParams {
    public long count;
    public double longitude;
    public double latitude;
    public boolean extensions;

    public PoiNearbyReq(String appId, Bundle startParams) {
        super(appId, startParams);
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("extensions", extensions);
        return params;
    }
}
