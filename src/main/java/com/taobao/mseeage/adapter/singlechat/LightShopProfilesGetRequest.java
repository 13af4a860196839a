/*
 * Holds the API name, version and flags for the light shop profile lookup, and turns them into the
 * flat map that SingleChatProfileLoader passes to the connection's syncRequest. The caller sets
 * the app id list first and then calls toRequestMap. The ids travel JSON-encoded inside a JSON
 * requestData string, next to credentials read from Env.
 */
package com.taobao.mseeage.adapter.singlechat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Light Shop profiles request
 */
public class LightShopProfilesGetRequest implements IMTOPDataObject {
    /**
     * Default values for the request; the setters below can replace them, and toRequestMap reads
     * whatever they hold when it is called.
     */
    private String API_NAME = "mtop.taobao.miniapp.message.profiles.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Stays null until setAppIdList runs; after that it holds a JSON array string, not a list.
     */
    private String appIds = null;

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

    /**
     * Serializes the list at once, so later changes to the caller's list do not reach the request;
     * for example, ids a and b become the string ["a","b"].
     */
    public void setAppIdList(List<String> appIds) {
        this.appIds = JSONObject.toJSONString(appIds);
    }

    public Map<String,Object> toRequestMap(){
        Map<String,Object> map = new HashMap<>();
            map.put("apiVersion",this.VERSION);
            map.put("apiName", this.API_NAME);
            map.put("needEcode",this.NEED_ECODE);
            map.put("needSession",this.NEED_SESSION);

            JSONObject json = new JSONObject();
            json.put("accessKey",Env.getMtopAccessKey());
            json.put("accessSecret",Env.getMtopAccessToken());
            json.put("appIds",this.appIds);
            // requestData is itself a JSON string, so appIds ends up as an encoded string nested
            // inside another encoded string.
            map.put("requestData", json.toJSONString());
        return map;
    }
}
