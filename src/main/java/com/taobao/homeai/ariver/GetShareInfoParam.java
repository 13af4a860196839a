package com.taobao.homeai.ariver;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The request for a mini-app's share config on the kit's network proxy (written from its caller
 * ShareProxyImpl; the api, version and data are its twin ShareInfoRequest's, which the kit's older
 * request type carries): the app and the share type its bundle names.
 */
public class GetShareInfoParam extends RequestParams {

    public GetShareInfoParam(String appId, Bundle startParams) {
        super(appId, startParams);
        this.api = "mtop.taobao.miniapp.shareinfo.get";
        this.version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("appId", appId);
        data.put("type", startParams == null ? null : startParams.getString("type"));
        return data;
    }
}
