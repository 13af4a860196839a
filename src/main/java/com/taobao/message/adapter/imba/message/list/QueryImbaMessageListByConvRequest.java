/*
 * Builds the request for one page of messages in a conversation: setters fill the paging fields,
 * and toRequestMap turns the object into the parameter map that is sent. That map holds the
 * version, the name and the two flags at the top level, with the conversation, paging and
 * credential values packed into one JSON string under requestData. The access key and token are
 * read from Env when the object is built, while the other fields keep Java defaults until set.
 * Every accessor and toString forward to the static $ipChange hook whenever it is set, instead of
 * touching fields.
 */
package com.taobao.message.adapter.imba.message.list;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryImbaMessageListByConvRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Values for the direction field; only these two are named, but setDirection stores any int
     * without checking it.
     */
    public static final int DIRECTION_NEW = -1;
    public static final int DIRECTION_OLD = 1;
    private String API_NAME = "mtop.taobao.wireless.amp.imba.message.session.list";
    /**
     * toRequestMap sends this value as apiVersion, so changing it through setVERSION changes what
     * the map carries.
     */
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Read from Env once, when the instance is created, so a later change in Env does not reach an
     * existing request unless setAccessKey or setAccessToken is called.
     */
    private String accessKey = Env.getMtopAccessKey();
    private String conversationId;
    private String accessToken = Env.getMtopAccessToken();
    /**
     * Starts at 1, the same as DIRECTION_OLD, so a request that never calls setDirection is sent
     * with direction 1.
     */
    private int direction = 1;
    private String lastMsgId;
    /**
     * Primitive fields, so an unset lastMsgTime or pageSize is sent as 0 instead of being left out
     * of requestData.
     */
    private long lastMsgTime;
    private int pageSize;
    /**
     * Read only by its getter and by toString; toRequestMap does not put it in the map.
     */
    private String userAccountQueryJSONString = null;
    private String userId;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = apiName;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.VERSION : (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = needEcode;
        } else {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = needSession;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        }
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.accessKey : (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accessKey = accessKey;
        } else {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
        }
    }

    public String getUserAccountQueryJSONString() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.userAccountQueryJSONString : (String) ipChange.ipc$dispatch("getUserAccountQueryJSONString.()Ljava/lang/String;", new Object[]{this});
    }

    public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userAccountQueryJSONString = userAccountQueryJSONString;
        } else {
            ipChange.ipc$dispatch("setUserAccountQueryJSONString.(Ljava/lang/String;)V", new Object[]{this, userAccountQueryJSONString});
        }
    }

    public String getAccessToken() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.accessToken : (String) ipChange.ipc$dispatch("getAccessToken.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessToken(String accessToken) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accessToken = accessToken;
        } else {
            ipChange.ipc$dispatch("setAccessToken.(Ljava/lang/String;)V", new Object[]{this, accessToken});
        }
    }

    /**
     * userId, conversationId, lastMsgTime, pageSize and lastMsgId have setters only, so their
     * values leave this object through toRequestMap and toString.
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userId = userId;
        } else {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        }
    }

    public void setConversationId(String conversationId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.conversationId = conversationId;
        } else {
            ipChange.ipc$dispatch("setConversationId.(Ljava/lang/String;)V", new Object[]{this, conversationId});
        }
    }

    public void setLastMsgTime(long lastMsgTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.lastMsgTime = lastMsgTime;
        } else {
            // The long is boxed as a Long because ipc$dispatch takes its arguments as an Object
            // array.
            ipChange.ipc$dispatch("setLastMsgTime.(J)V", new Object[]{this, new Long(lastMsgTime)});
        }
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageSize = pageSize;
        } else {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this, new Integer(pageSize)});
        }
    }

    public void setLastMsgId(String lastMsgId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.lastMsgId = lastMsgId;
        } else {
            ipChange.ipc$dispatch("setLastMsgId.(Ljava/lang/String;)V", new Object[]{this, lastMsgId});
        }
    }

    public int getDirection() {
        IpChange ipChange = $ipChange;
        // The dispatched value is cast to Number and narrowed with intValue, so the hook may
        // return any Number subtype for this signature.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.direction : ((Number) ipChange.ipc$dispatch("getDirection.()I", new Object[]{this})).intValue();
    }

    public void setDirection(int direction) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.direction = direction;
        } else {
            ipChange.ipc$dispatch("setDirection.(I)V", new Object[]{this, new Integer(direction)});
        }
    }

    /**
     * Returns a new HashMap on each call, so changing the returned map does not change this
     * object, and the next call starts fresh.
     */
    public Map<String, Object> toRequestMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("toRequestMap.()Ljava/util/Map;", new Object[]{this});
        }
        HashMap map = new HashMap();
        // The top-level keys carry the version, name and two flags as the fields hold them, with
        // the flags stored as Boolean objects.
        map.put("apiVersion", this.VERSION);
        map.put("apiName", this.API_NAME);
        map.put("needEcode", Boolean.valueOf(this.NEED_ECODE));
        map.put("needSession", Boolean.valueOf(this.NEED_SESSION));
        // Fills a fastjson JSONObject with eight request values: the primitives are boxed so they
        // go in as numbers, while the String fields go in as they are, null included.
        JSONObject requestData = new JSONObject();
        requestData.put("accessKey", (Object) this.accessKey);
        requestData.put("accessToken", (Object) this.accessToken);
        requestData.put("conversationId", (Object) this.conversationId);
        requestData.put("lastMsgTime", (Object) Long.valueOf(this.lastMsgTime));
        requestData.put("pageSize", (Object) Integer.valueOf(this.pageSize));
        requestData.put("userId", (Object) this.userId);
        requestData.put("lastMsgId", (Object) this.lastMsgId);
        requestData.put("direction", (Object) Integer.valueOf(this.direction));
        // requestData is stored as a JSON string, not a nested map. For example, conversationId
        // c1, pageSize 20, lastMsgId m9, direction 1, userId u1 and an unset lastMsgTime give a
        // string holding conversationId c1, pageSize 20, lastMsgTime 0, direction 1, lastMsgId m9
        // and userId u1. fastjson by default leaves out keys whose value is null, such as a null
        // access token.
        map.put("requestData", requestData.toJSONString());
        return map;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // Builds the text straight from the fields, so it includes userAccountQueryJSONString,
        // which the request map leaves out, and a null String field appears as null inside its
        // quotes.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "QueryImbaMessageListByConvRequest{VERSION='" + this.VERSION + '\'' + ", userId='" + this.userId + '\'' + ", conversationId='" + this.conversationId + '\'' + ", lastMsgTime=" + this.lastMsgTime + ", pageSize=" + this.pageSize + ", accessKey='" + this.accessKey + '\'' + ", userAccountQueryJSONString='" + this.userAccountQueryJSONString + '\'' + ", accessToken='" + this.accessToken + '\'' + ", direction=" + this.direction + ", lastMsgId='" + this.lastMsgId + '\'' + '}' : (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
    }
}
