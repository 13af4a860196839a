/*
 * Builds the request parameters for a remark-name update. Setters fill the friend id and the new
 * remark, and public accessors can replace the API name, version and flags. toRequestMap reads all
 * of these when it is called, so every setter must run before it.
 */
package com.taobao.mseeage.adapter.profile.cc.update;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRedbullUpdateRemarkNameRequest implements IMTOPDataObject {

    private String API_NAME = "com.taobao.redbull.contacts.updateremarkname";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private long bizId = 0L;

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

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
     * This is a primitive, so an update built without setFriendUserId sends friendUserId 0.
     */
    private long friendUserId;
    private String remarkName;

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Both values go straight into the JSON object, so friend 42 with remark "Tom" yields
     * requestData {"friendUserId":42,"remarkName":"Tom"}. That entry sits next to apiVersion,
     * apiName, needEcode and needSession.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("friendUserId", friendUserId);
        jsonObject.put("remarkName", remarkName);
        map.put("requestData", jsonObject.toJSONString());
        return map;
    }
}
