/*
 * Describes one call to the imba session list API and turns it into a flat request map. The API
 * name, version and two flags sit at the top level of the map, while the user id, access key and
 * access token are packed into one JSON string under requestData. Access key and token are read
 * from Env once, when the object is built, and setters can replace them before toRequestMap is
 * called.
 */
package com.taobao.message.adapter.imba.conversation.list;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryImbaConversationListRequest implements IMTOPDataObject {
    private String userId;
    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Captured at construction, so a later change in Env does not reach an existing request unless
     * setAccessKey is called.
     */
    private String accessKey = Env.getMtopAccessKey();
    private String userAccountQueryJSONString = null;
    private String accessToken = Env.getMtopAccessToken();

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
     * Builds a new map on each call from the current field values; fastjson leaves null entries
     * out by default, so an unset userId is missing from requestData rather than sent as null.
     */
    public Map<String, Object> toRequestMap() {

        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("apiVersion", VERSION);
        requestMap.put("apiName", API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();


        jsonObject.put("userId", userId);
        jsonObject.put("accessKey", accessKey);
        jsonObject.put("accessToken", accessToken);
        requestMap.put("requestData", jsonObject.toJSONString());
        return requestMap;
    }
}
