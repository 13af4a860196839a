package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * One place looked up by its id.
 */
public class PoiIdSearchReq extends RequestParams {
    public String id;

    public PoiIdSearchReq(String appId, Bundle startParams) {
        super(appId, startParams);
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
