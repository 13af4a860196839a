/*
 * Builds the parameter map for the checkfriend call at version 2.0. The friend id and check type
 * travel together as one JSON string under requestData, next to the fixed API name and flags.
 */
package com.taobao.message.adapter.relation.im.relation.network.query;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class QueryFriendRequest {
    private String API_NAME = "com.taobao.redbull.contacts.checkfriend";
    private String VERSION = "2.0";

    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Both fields are Strings, unlike the long ids in the sibling requests. By default fastjson's
     * toJSONString leaves out null entries, so an unset field is absent from requestData rather
     * than sent as null.
     */
    public String friendUserId;
    public String checkType;

    public Map<String, Object> toRequestMap(){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject requestData = new JSONObject();
        requestData.put("friendUserId", friendUserId);
        requestData.put("checkType", checkType);
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
