/*
 * Builds the request map for the relation-based profile lookup, the last stage of
 * SingleChatProfileLoader. setSelfAccountId and setQueryMap are called before toRequestMap.
 * toRequestMap serializes the query map to a JSON string and nests it, the account id and
 * credentials from Env inside a JSON requestData string.
 */
package com.taobao.mseeage.adapter.singlechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleRelationProfilesRequest {
    private String apiName = "mtop.com.taobao.wireless.amp.singlerelaton.getProfiles";
    private String apiVersion = "1.0";
    /**
     * Unlike the light shop request, this one defaults to needing ecode and a session.
     */
    private boolean needEcode = true;
    private boolean needSession = true;
    private Map<String, List<String>> queryMap;
    private String selfAccountId;

    public void setSelfAccountId(String accountId) {
        this.selfAccountId = accountId;
    }

    public void setQueryMap(Map<String, List<String>> keyList) {
        this.queryMap = keyList;
    }


    public Map<String, Object> toRequestMap() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("apiVersion", this.apiVersion);
        requestMap.put("apiName", this.apiName);
        requestMap.put("needEcode", this.needEcode);
        requestMap.put("needSession", this.needSession);

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("accessKey", Env.getMtopAccessKey());
        jsonParam.put("accessSecret", Env.getMtopAccessToken());
        // queryMap becomes a JSON string inside requestData, so it is encoded twice; for example,
        // {"b":["42#1"]} is sent as a quoted string value.
        String queryMapStr = JSON.toJSONString(this.queryMap);
        jsonParam.put("queryMapStr", queryMapStr);
        jsonParam.put("selfAccountId", this.selfAccountId);

        requestMap.put("requestData", jsonParam.toJSONString());

        return requestMap;
    }
}
