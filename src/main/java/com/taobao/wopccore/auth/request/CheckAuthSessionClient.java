/*
 * Asks asynchronously whether the login authorization for an app key is still valid and reports a
 * Boolean through the RequestListener passed in. AuthSessionParams supplies the appKey field.
 * configMtopRequest and configRemoteBusiness add session, ecode and WUA settings after the base
 * setup, and configMtopResponse reads the answer from the response.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wopccore.network.AsyncMtopRequestClient;
import com.taobao.wopccore.network.RequestListener;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * 授权token是否有效
 */

public class CheckAuthSessionClient extends AsyncMtopRequestClient<CheckAuthSessionClient.AuthSessionParams, Boolean>{
    public static transient volatile IpChange $ipChange;
    public CheckAuthSessionClient(AuthSessionParams params, RequestListener<Boolean> listener) {
        super(params, listener);
    }

    /**
     * Returns null when data is missing or empty; otherwise the Boolean under "result", which
     * fastjson gives as null if that key is absent, so callers must handle true, false and null.
     */
    @Override
    public Boolean configMtopResponse(String jsonString) {
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.getBoolean("result");
    }

    @Override
    public void configMtopRequest(MtopRequest request) {
        super.configMtopRequest(request);
        request.setNeedSession(true);
        request.setNeedEcode(true);
    }

    @Override
    public void configRemoteBusiness(MtopBusiness business) {
        super.configRemoteBusiness(business);
        // Enables WUA on this call, as the token-generation and login-code clients also do.
        business.useWua();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.openlink.basic.login.auth.check";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }


    public static class AuthSessionParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        private String appKey;

        public AuthSessionParams(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appKey", appKey);
            return params;
        }
    }
}
