/*
 * Builds the parameter map for a setConversation call about one target user. The API name, version
 * and encode/session flags go at the top level. The target id and the serialized map are packed
 * together into one JSON string under requestData.
 */
package com.taobao.message.adapter.relation.im.relation.network.black;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AddBlackRequest {
    private String API_NAME = "mtop.taobao.amp.im.setConversation";
    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public long targetUserId;
    public JSONObject map;

    public Map<String, Object> toRequestMap() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject requestData = new JSONObject();
        requestData.put("targetUserId", targetUserId);
        // map must be set before this call because toJSONString is called on it. Its JSON text is
        // nested as a string inside the requestData string, so it ends up encoded twice.
        requestData.put("map", map.toJSONString());
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
