/*
 * Requests an authorization login code for an app key asynchronously and delivers it as a String
 * to the RequestListener. AuthLoginCodeParams supplies appKey, and configMtopRequest adds session
 * and ecode flags. configRemoteBusiness attaches an x-extdata header built from the access token
 * cached for that app key, so the header carries whatever token the cache holds when the call is
 * set up. configMtopResponse reads the code from the response.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.network.AsyncMtopRequestClient;
import com.taobao.wopccore.network.RequestListener;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

import app.media.AccessTokenCache;

/**
 * 获取授权code
 */

public class GetAuthLoginCodeClient extends AsyncMtopRequestClient<GetAuthLoginCodeClient.AuthLoginCodeParams, String>{
    public static transient volatile IpChange $ipChange;
    public GetAuthLoginCodeClient(AuthLoginCodeParams params, RequestListener<String> listener) {
        super(params, listener);
    }

    /**
     * Returns null when data is missing or empty; otherwise the string under "result".
     */
    @Override
    public String configMtopResponse(String jsonString) {
        String result = null;
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return result;
        }
        return data.getString("result");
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
        Map<String, String> headers = new HashMap<>();
        // mParams is the base client's params, typed as AuthLoginCodeParams by the generic
        // argument, which lets the private appKey be read here.
        WopcAccessToken token = AccessTokenCache.getToken(mParams.appKey);
        // A null token, or one whose isFailure() is true, becomes an empty string, so for appKey
        // "123" with no token the header is "openappkey=123;accesstoken=".
        String accessToken = token == null || token.isFailure() ? "" : token.accessToken;
        headers.put("x-extdata", String.format("openappkey=%s;accesstoken=%s", mParams.appKey, accessToken));
        business.headers(headers);
        business.useWua();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.openlink.basic.login.auth.code";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }


    public static class AuthLoginCodeParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        private String appKey;

        public AuthLoginCodeParams(String appKey) {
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
