/*
 * Carries an MTOP call that lists sessions for a user and a set of public account ids.
 * toRequestMap flattens the API name, version and flags into a map and nests the business fields
 * as a JSON string under requestData. Call setUserId and setPublicAccountIds before toRequestMap;
 * until then, both values are null.
 */
package com.taobao.message.adapter.imba.conversation.create;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateImbaConversationByUserRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.accountids.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * The key and token are read from Env once, when the instance is created. A later change in
     * Env does not reach an existing request unless the setters are used.
     */
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();

    private String userId;

    private ArrayList<String> publicAccountIds;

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

    /**
     * This string has getters and setters, but toRequestMap never reads it, so it never reaches
     * the request.
     */
    private String userAccountQueryJSONString = null;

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
     * The raw ArrayList is stored without an element type check.
     */
    public void setPublicAccountIds(ArrayList publicAccountIds) {
        this.publicAccountIds = publicAccountIds;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("apiVersion", VERSION);
        requestMaps.put("apiName", API_NAME);
        requestMaps.put("needEcode", NEED_ECODE);
        requestMaps.put("needSession", NEED_SESSION);

        JSONObject requestData = new JSONObject();
        requestData.put("userId", userId);

        // The list is encoded to a JSON string before it is stored, so it is encoded twice in the
        // final text: ["a","b"] becomes the quoted string "[\"a\",\"b\"]" inside requestData.
        requestData.put("publicAccountIds", JSON.toJSONString(publicAccountIds));


        requestData.put("accessKey", accessKey);
        requestData.put("accessToken", accessToken);
        // requestData is stored as serialized text, not as a JSONObject. This is the form the
        // other outer keys sit beside.
        requestMaps.put("requestData", requestData.toJSONString());
        return requestMaps;
    }
}
