/*
 * Loads the authorization page details for an app key with a synchronous mtop call that needs a
 * session. AuthInfoParams supplies the appkey field, and configMtopRequest adds the session and
 * ecode flags on top of the base setup. configMtopResponse routes the response string into
 * parseAuthInfo, which builds a WopcAuthInfo.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.network.RequestParams2;
import com.taobao.wopccore.network.SyncMtopRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * 授权页面信息
 */

public class AuthInfoClient extends SyncMtopRequestClient{
    public static transient volatile IpChange $ipChange;

    @Override
    public Object configMtopResponse(String mtopResponse) {
        return parseAuthInfo(mtopResponse);
    }

    public AuthInfoClient(AuthInfoParams params) {
        super(params);
    }

    @Override
    public void configMtopRequest(MtopRequest request) {
        // The base setup runs first, so these two flags are applied after it and win over anything
        // it set for them.
        super.configMtopRequest(request);
        request.setNeedSession(true);
        request.setNeedEcode(true);
    }

    /**
     * Returns null when data is missing or empty; otherwise copies userId, title and logo and
     * joins the authHint entries into message.
     */
    public WopcAuthInfo parseAuthInfo(String jsonString){
        WopcAuthInfo wopcAuthInfo = null;
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return wopcAuthInfo;
        }
        wopcAuthInfo = new WopcAuthInfo();
        wopcAuthInfo.userId = data.getString("userId");
        wopcAuthInfo.title = data.getString("title");
        wopcAuthInfo.logo = data.getString("logo");
        JSONArray authHint = data.getJSONArray("authHint");
        StringBuilder message = new StringBuilder();

        // Each hint is followed by a newline, so ["a","b"] gives "a\nb\n"; a missing authHint
        // leaves message as the empty string, not null.
        if (authHint != null) {
            for (Object hint : authHint) {
                message.append(hint.toString()).append("\n");
            }
        }
        wopcAuthInfo.message = message.toString();
        return wopcAuthInfo;
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.top.appinfo.get";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }


    public static class AuthInfoParams extends RequestParams2 {
        public static transient volatile IpChange $ipChange;
        private String appKey;

        public AuthInfoParams(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appkey", appKey);
            return params;
        }
    }
}
