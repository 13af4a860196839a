/*
 * Builds mtop markup requests that fetch relation records matching a where clause for one sync
 * data type. The API name defaults to a generic relation markup call and can be switched, for
 * example to one of the three MARK_UP_ constants. toRequestMap puts the API version, name and
 * flags in the outer map. It puts the data type, the where clause and the credentials into the
 * requestData JSON string.
 */
package com.taobao.message.ripple.base.sync.rebase.network.v2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public abstract class SyncOffsetPullRequest {
    public static final String MARK_UP_TAO_FRIEND_RELATION="mtop.com.taobao.wireless.amp.sync2.batchmakeup.relation";
    public static final String MARK_UP_IMBA_RELATION="mtop.taobao.wireless.amp.imba.sync2.relation.batchMakeup";
    public static final String MARK_UP_TEMP_RELATION="mtop.com.taobao.wireless.amp.sync2.makeup.singlechat";

    private String API_NAME = "mtop.com.taobao.wireless.amp.sync2.makeup.relation";

    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * This starts empty rather than null, so the equalsIgnoreCase check in setAccessACL works
     * before a type is set. Setting it to null would make that check throw.
     */
    private String syncDataType = "";
    private String whereClause;
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }
    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    /**
     * Unlike the rebase request, this reads credentials from Env on every call. Every type gets
     * accessKey and accessSecret, and imba_relation also gets accessToken.
     */
    public JSONObject setAccessACL(JSONObject jsonObject) {
        jsonObject.put("accessKey", Env.getMtopAccessKey());
        //imba_relation需要accessToken
        if(getSyncDataType().equalsIgnoreCase("imba_relation")){
            jsonObject.put("accessToken",Env.getMtopAccessToken());
        }
        jsonObject.put("accessSecret",Env.getMtopAccessToken());
        return jsonObject;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> jsonObjectMap = new HashMap<>();
        jsonObjectMap.put("apiVersion",VERSION);
        jsonObjectMap.put("apiName",API_NAME);
        jsonObjectMap.put("needEcode", NEED_ECODE);
        jsonObjectMap.put("needSession", NEED_SESSION);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("syncDataType",syncDataType);
        // An unset where clause stays null, and by default fastjson leaves null values out of the
        // JSON string.
        jsonObject.put("whereClausesStr",whereClause);

        jsonObjectMap.put("requestData",setAccessACL(jsonObject).toJSONString());
        return jsonObjectMap;
    }
}
