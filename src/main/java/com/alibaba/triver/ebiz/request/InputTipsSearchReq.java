package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Place tips for what the user types (the api and fields of PoiInputTipsRequest).
 */
public class InputTipsSearchReq extends RequestParams {
    public String key = null;
    public String city = null;
    public Double longitude = null;
    public Double latitude = null;

    public InputTipsSearchReq(String appId, Bundle startParams) {
        super(appId, startParams);
        api = "mtop.taobao.life.poi.inputTipsSearch";
        version = "2.0";
        needLogin = false;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("city", city);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return params;
    }
}
