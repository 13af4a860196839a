/*
 * Base for incremental sync requests sent through the mtop SDK. Callers set the API name, data
 * type, index and step size, then toRequestMap packs them into a map. The outer map carries the
 * API version, the API name and the ecode/session flags. The data fields and the access
 * credentials are serialized together into one JSON string under requestData.
 */
package com.taobao.message.ripple.base.sync.rebase.network.v2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 封装mtopRequest基类
 */

public abstract class ABSSyncRebaseRequest implements ISyncRebaseRequestV2,IMTOPDataObject {
    //basic
    public String API_NAME = "";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;


    //data section
    public String syncDataType;
    /**
     * The sync offset is kept as a decimal string and stays at the default of -1 until setIndex
     * stores a value.
     */
    public String index = "-1";//注意类型
    public String stepSize = "10";

    /**
     * Credentials are read from Env once, when the object is built, so later changes in Env do not
     * reach this request.
     */
    public String accessKey = Env.getMtopAccessKey();
    public String accessSecret = Env.getMtopAccessToken();
    public String accessToken = Env.getMtopAccessToken();

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    @Override
    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public void setStepSize(String stepSize) {
        this.stepSize = stepSize;
    }

    /**
     * Writes the same field as setStepSize, but from an int: for example, setPageSize(20) stores
     * "20".
     */
    public void setPageSize(int pageSize) {
        this.stepSize = String.valueOf(pageSize);
    }

    public String getIndex() {
        return index;
    }

    /**
     * 赋值时间戳
     * @param index
     */
    public void setIndex(long index) {
        this.index = String.valueOf(index);
    }


    /**
     * syncDataType must be set before this runs, because equalsIgnoreCase is called on it. Only
     * imba_relation gets an extra accessToken entry. The given object is changed in place and
     * returned.
     */
    public JSONObject setAccessACL(JSONObject jsonObject) {
        jsonObject.put("accessKey",accessKey);
        //imba_relation需要accessToken
        if(getSyncDataType().equalsIgnoreCase("imba_relation")){
            jsonObject.put("accessToken",accessSecret);
        }
        jsonObject.put("accessSecret",accessSecret);
        return jsonObject;
    }
    @Override
    public Map<String, Object> toRequestMap() {
        Map<String, Object> jsonObjectMap = new HashMap<>();
        jsonObjectMap.put("apiVersion",VERSION);
        jsonObjectMap.put("apiName",getAPI_NAME());
        jsonObjectMap.put("needEcode",NEED_ECODE);
        jsonObjectMap.put("needSession",NEED_SESSION);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("syncDataType",syncDataType);
        jsonObject.put("index",getIndex());
        jsonObject.put("stepSize",stepSize);

        // requestData is a string, not a nested object, for example
        // {"syncDataType":...,"index":"-1","stepSize":"10","accessKey":...,"accessSecret":...}.
        jsonObjectMap.put("requestData",setAccessACL(jsonObject).toJSONString());
        return jsonObjectMap;
    }
}
