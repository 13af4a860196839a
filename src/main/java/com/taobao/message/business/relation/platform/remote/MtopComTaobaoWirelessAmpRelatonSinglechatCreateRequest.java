/*
 * Builds the parameter map for a remote call that creates a single-chat relation. Callers fill the
 * relation fields through the setters, then call toRequestMap. That method places the API name,
 * version and two boolean flags at the top level. It adds requestData, a JSON string holding an
 * access key and secret read from Env together with a dto JSON string built from the relation
 * fields. toRequestMap also stores that dto string in the dto field.
 */
package com.taobao.message.business.relation.platform.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpRelatonSinglechatCreateRequest implements IMTOPDataObject {
    /**
     * API_NAME and VERSION are mutable instance fields, and toRequestMap copies them as apiName
     * and apiVersion, so their setters change what every later request reports.
     */
    private String API_NAME = "mtop.com.taobao.wireless.amp2.singlechatrelaton.create";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String  bizType;
    /**
     * namespace "0" and remindType "1" are sent as defaults unless a setter replaces them before
     * toRequestMap runs.
     */
    private String  namespace = "0";
    private String  relationType;
    private String  remindType = "1";
    private String  targetAccountType;
    private String  targetAccountId;
    private String  targetRemarkName;
    private String  dto;

    /**
     * The result is nested: requestData is a JSON string whose dto member is itself a JSON string,
     * so the dto fields are serialized twice and must be parsed twice on the receiving side.
     */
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
        dtoMap.put("targetRemarkName",targetRemarkName);
        // Joins id and type with '#', e.g. id "123" and type "3" give "123#3"; an unset field
        // appears as the text "null" through string concatenation.
        dtoMap.put("targetAccountId", targetAccountId + "#" + targetAccountType);
        // Overwrites the dto field as a side effect, so getDto returns null until the first
        // toRequestMap call, and any value passed to setDto is replaced here.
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
     * Returns the dto built by the last toRequestMap call, or the last setDto value if that came
     * later; toRequestMap never reads it.
     */
    public String getDto() {
        return dto;
    }

    public void setDto(String dto) {
        this.dto = dto;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
