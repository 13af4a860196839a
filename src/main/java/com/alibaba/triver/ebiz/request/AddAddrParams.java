package com.alibaba.triver.ebiz.request;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * A new delivery address for the signed-in user (the api and fields of CreateAddressRequest).
 */
public class AddAddrParams extends RequestParams {
    public String fullName = null;
    public String mobile = null;
    public String addressDetail = null;
    public String post = null;
    public String latitude = null;
    public String longitude = null;

    public AddAddrParams(String appId, Bundle startParams) {
        super(appId, startParams);
        api = "com.taobao.mtop.deliver.createAddress";
        version = "4.0";
        needLogin = true;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("fullName", fullName);
        params.put("mobile", mobile);
        params.put("addressDetail", addressDetail);
        params.put("post", post);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return params;
    }
}
