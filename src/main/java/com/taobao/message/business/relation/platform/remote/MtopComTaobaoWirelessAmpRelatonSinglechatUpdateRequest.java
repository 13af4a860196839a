/*
 * Builds the parameter map for a remote call that updates a single-chat relation. It takes the
 * same steps and uses the same defaults as the create request, with one extra isBlack entry in the
 * dto. The setters fill the relation fields, and toRequestMap must run after them. The API name,
 * version and both flags have no setters here, so they keep their initial values.
 */
package com.taobao.message.business.relation.platform.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpRelatonSinglechatUpdateRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.com.taobao.wireless.amp2.singlechatrelaton.update";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String  bizType;
    private String  namespace = "0";
    private String  relationType;
    private String  remindType = "1";
    private String  targetAccountType;
    private String  targetAccountId;
    private String  targetRemarkName;
    /**
     * Defaults to false; toRequestMap sends it as the string "true" or "false" through
     * String.valueOf, not as a JSON boolean.
     */
    private boolean isBlack = false;
    private String  dto;

    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessKey", Env.getMtopAccessKey());
        jsonObject.put("accessSecret", Env.getMtopAccessToken());
        Map<String, String> dtoMap = new HashMap<>();
        dtoMap.put("bizType",bizType);
        dtoMap.put("namespace",namespace);
        dtoMap.put("relationType",relationType);
        dtoMap.put("remindType",remindType);
        // Same '#' join as the create request, e.g. "123" and "3" give "123#3"; unset values
        // become "null".
        dtoMap.put("targetAccountId", targetAccountId + "#" + targetAccountType);
        dtoMap.put("targetRemarkName", targetRemarkName);
        dtoMap.put("isBlack", String.valueOf(isBlack));
        // Stores the dto JSON string in a field that this class never reads back, since it has no
        // getter for dto.
        dto = JSON.toJSONString(dtoMap);
        jsonObject.put("dto",dto);
        map.put("requestData", jsonObject.toJSONString());
        return map;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getTargetAccountType() {
        return targetAccountType;
    }

    public void setTargetAccountType(String targetAccountType) {
        this.targetAccountType = targetAccountType;
    }

    public String getTargetAccountId() {
        return targetAccountId;
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    public String getTargetRemarkName() {
        return targetRemarkName;
    }

    public void setTargetRemarkName(String targetRemarkName) {
        this.targetRemarkName = targetRemarkName;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
