/*
 * Builds the parameter map for the deletefriend call: fixed API name, version 1.0 and
 * encode/session flags, plus the friend id wrapped as a JSON string under requestData.
 */
package com.taobao.message.adapter.relation.im.relation.network.delete;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DeleteFriendRequest{
    private String API_NAME = "com.taobao.mcl.contacts.deletefriend";
    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * This is a primitive long, so a request built without setting it sends friendUserId as 0
     * rather than leaving the key out.
     */
    public long friendUserId;


    public Map<String, Object> toRequestMap(){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject requestData = new JSONObject();
        requestData.put("friendUserId", friendUserId);
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
