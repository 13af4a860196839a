/*
 * Builds the request for the imba call that lists sessions for given conversation ids, in the same
 * shape as the plain list request: four top-level entries plus a requestData JSON string. Access
 * key and token come from Env at construction, and the id list starts empty and can be replaced
 * before toRequestMap is called.
 */
package com.taobao.message.adapter.imba.conversation.list.bytargets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryImbaConversationListByTargetsRequest implements IMTOPDataObject {
    private String userId;
    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.conversationids.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = Env.getMtopAccessKey();
    private String userAccountQueryJSONString = null;
    private String accessToken = Env.getMtopAccessToken();
    /**
     * Starts empty, so a request built without setConversationIds sends the ids as the string
     * "[]".
     */
    private ArrayList<String> conversationIds=new ArrayList<>();

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getUserAccountQueryJSONString() {
        return userAccountQueryJSONString;
    }

    public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
        this.userAccountQueryJSONString = userAccountQueryJSONString;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes made to it afterwards show up in the
     * next toRequestMap call.
     */
    public void setConversationIds(ArrayList<String> list){
        this.conversationIds=list;
    }

    public Map<String, Object> toRequestMap() {

        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessKey",accessKey);
        jsonObject.put("accessToken",accessToken);
        jsonObject.put("userId", userId);
        // The ids are serialized to a JSON string first and then stored as a string value, so they
        // are encoded twice: ids a and b become the string ["a","b"] inside requestData, not a
        // nested array, and a null list gives the string null.
        jsonObject.put("conversationIds", JSON.toJSONString(conversationIds));
        requestMap.put("requestData", jsonObject.toJSONString());
        return requestMap;
    }
}
