// Stand-in for the mini-app kit's mtop request (com.alibaba.triver.kit.api.model.RequestParams): the api, its version and whether it needs sign-in (and the security SDK's signing, needEcode), the mini-app it is sent for, and its data as a map.
package com.alibaba.triver.kit.api.model;

import android.os.Bundle;

import java.util.Map;

public abstract class RequestParams {
    public String api;
    public String version;
    public boolean needLogin;
    public boolean needEcode;
    public String appId;
    public Bundle startParams;

    public RequestParams() {
    }

    public RequestParams(String appId, Bundle startParams) {
        this.appId = appId;
        this.startParams = startParams;
    }

    public String getAppId() {
        return appId;
    }

    public abstract Map<String, Object> toMap();
}
