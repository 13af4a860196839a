/*
 * Obtains an app-key-level access token with a synchronous call to version 2.0 of the token API.
 * SessionParams carries the app key, domain, JSESSIONID and CSRF token as request fields. The
 * request and business hooks add session, ecode and WUA settings after the base setup, and
 * configMtopResponse routes the response into parseAccessToken.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

import app.media.TimeUtils;

/**
 * 生成appKey级别的accessToken
 */

public class GenerateAccessTokenClient extends SyncMtopRequestClient{
    public static transient volatile IpChange $ipChange;

    @Override
    public Object configMtopResponse(String mtopResponse) {
        return parseAccessToken(mtopResponse);
    }

    public GenerateAccessTokenClient(SessionParams params) {
        super(params);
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
        business.useWua();
    }

    /**
     * Returns null when data is missing or empty; otherwise a WopcAccessToken with the
     * access_token string and an absolute expiration time.
     */
    public WopcAccessToken parseAccessToken(String jsonString) {
        WopcAccessToken wopcAccessToken = null;
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject data = jsonObject.getJSONObject("data");

        if (data == null || data.isEmpty()) {
            return wopcAccessToken;
        }
        wopcAccessToken = new WopcAccessToken();
        wopcAccessToken.accessToken = data.getString("access_token");
        long now = TimeUtils.now();
        // expires_in is added to TimeUtils.now() without conversion, so both must use the same
        // unit; with now 1000 and expires_in 3600 the expiration is 4600. A missing expires_in
        // reads as 0, making the expiration equal to now.
        wopcAccessToken.expirationTime = data.getLongValue("expires_in") + now;
        return wopcAccessToken;
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.top.oauthtoken.generate";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }


    public static class SessionParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        private String appKey;
        private String domain;
        private String jsessionId;
        private String csrfToken;

        public SessionParams(String appKey, String domain, String jsessionId, String csrfToken) {
            this.appKey = appKey;
            this.domain = domain;
            this.jsessionId = jsessionId;
            this.csrfToken = csrfToken;
        }

        @Override
        public HashMap<String, String> toMap() {
            // Keys use snake case (jsession_id, csrf_token), and null values go into the map as
            // they are.
            HashMap<String, String> params = new HashMap<>();
            params.put("appkey", appKey);
            params.put("domain", domain);
            params.put("jsession_id", jsessionId);
            params.put("csrf_token", csrfToken);
            return params;
        }
    }
}
