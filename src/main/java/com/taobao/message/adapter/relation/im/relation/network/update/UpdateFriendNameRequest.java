/*
 * Builds the parameter map for the updateremarkname call, which sets the remark name shown for one
 * friend. Only the id and the new name are caller-supplied.
 */
package com.taobao.message.adapter.relation.im.relation.network.update;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateFriendNameRequest {

    private String API_NAME = "com.taobao.redbull.contacts.updateremarkname";
    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    //好友id
    public long friendUserId;
    //好友备注名称
    public String remarkName;

    /**
     * The caller's two values appear only inside the requestData JSON string. Everything at the
     * top level is fixed per instance, so two requests differ only in that string.
     */
    public Map<String, Object> toRequestMap(){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject requestData = new JSONObject();
        requestData.put("friendUserId", friendUserId);
        requestData.put("remarkName", remarkName);
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
