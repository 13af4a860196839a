/*
 * Builds the parameter map for a batch user-info request. The setters fill the API name, version,
 * two flags and the payload fields, and toRequestMap packs them into one flat map whose
 * "requestData" entry is a JSON string. Set the target maps and channel before calling
 * toRequestMap, because it reads the fields at the moment it is called.
 */
package com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAmpAmpServiceGetBatchAmpUserInfoForImRequest implements IMTOPDataObject {

    private long bizId = 0;

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    private String API_NAME = "mtop.amp.ampservice.getbatchampuserinfoforim";

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    private String VERSION = "3.0";

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    private boolean NEED_ECODE = true;

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    private boolean NEED_SESSION = true;

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * Keyed lists of target user ids. This map is serialized to its own JSON string and then
     * placed inside requestData, so it arrives double-encoded.
     */
    private Map<String, List<String>> targetUserIdMapJson;

    public Map<String, List<String>> getTargetUserIds() {
        return targetUserIdMapJson;
    }

    public void setTargetUserIds(Map<String, List<String>> targetUserIdMapJson) {
        this.targetUserIdMapJson = targetUserIdMapJson;
    }

    private Map<String, List<String>> targetUserNickMapJson;

    public Map<String, List<String>> getTargetUserNicks() {
        return targetUserNickMapJson;
    }

    public void setTargetUserNicks(Map<String, List<String>> targetUserNickMapJson) {
        this.targetUserNickMapJson = targetUserNickMapJson;
    }

    private long channel;

    public long getChannel() {
        return channel;
    }

    public void setChannel(long channel) {
        this.channel = channel;
    }

    /**
     * Example: ids {"k":["1"]} and channel 2 give requestData
     * {"targetUserIdMapJson":"{\"k\":[\"1\"]}", ..., "channel":2}. The inner map is an escaped
     * string, not a nested object. The nick map is encoded the same way.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> retMap = new HashMap();
        retMap.put("apiVersion", VERSION);
        retMap.put("apiName", API_NAME);
        retMap.put("needEcode", NEED_ECODE);
        retMap.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("targetUserIdMapJson", JSON.toJSONString(targetUserIdMapJson));
        jsonObject.put("targetUserNickMapJson", JSON.toJSONString(targetUserNickMapJson));
        // channel is a primitive long, so if it is never set it goes out as 0.
        jsonObject.put("channel", channel);
        retMap.put("requestData", jsonObject.toJSONString());
        return retMap;
    }
}
