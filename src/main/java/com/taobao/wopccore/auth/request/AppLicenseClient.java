/*
 * Fetches the license list for an app key and domain with a synchronous mtop call. LicenseParams
 * normalizes the domain and supplies the request fields, configMtopResponse passes the raw
 * response string to parseLicenseList, and the API name and version pick the endpoint.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.LicenseList;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import app.media.LicenseListParser;

/**
 * 应用授权信息列表
 */

public class AppLicenseClient extends SyncMtopRequestClient{
    public static transient volatile IpChange $ipChange;

    @Override
    public Object configMtopResponse(String mtopResponse) {
        return parseLicenseList(mtopResponse);
    }

    public AppLicenseClient(LicenseParams params) {
        super(params);
    }

    /**
     * Returns null when the response has no data object or it is empty; otherwise building the
     * list is left to LicenseListParser.
     */
    public LicenseList parseLicenseList(String jsonString){
        LicenseList licenseList = null;
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return licenseList;
        }
        return LicenseListParser.parseLicenseList(data);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.openlink.applicense.get";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }


    public static class LicenseParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        public String appKey;
        public String domain;

        /**
         * domain must not be null. Every "-1" is removed, so "abc-1" becomes "abc" and "a-1b-1"
         * becomes "ab".
         */
        public LicenseParams(String appKey, String domain) {
            this.appKey = appKey;
            if (domain.contains("-1")) {
                domain = domain.replace("-1", "");
            }
            this.domain = domain;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> params = new HashMap<>();
            // The key is spelled "appkey" here, unlike the "appKey" used by the session-check and
            // login-code params.
            params.put("appkey", appKey);
            params.put("domain", domain);
            return params;
        }
    }
}
