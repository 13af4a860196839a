package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Places matching a keyword in a city, a page of offset results at a time.
 */
public class PoiKeywordReq extends RequestParams {
    public String city;
    public String key;
    public int page;
    public long offset;
    public boolean extensions;

    public PoiKeywordReq(String appId, Bundle startParams) {
        super(appId, startParams);
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        params.put("key", key);
        params.put("page", page);
        params.put("offset", offset);
        params.put("extensions", extensions);
        return params;
    }
}
