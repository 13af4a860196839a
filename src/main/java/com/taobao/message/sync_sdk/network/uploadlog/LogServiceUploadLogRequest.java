/*
 * Holds the parameters of one log-upload call and flattens them into the map that a connection's
 * asyncRequest takes. VERSION defaults to "1.0" and both flags default to true. The access key and
 * token are read from Env when each instance is created, so later Env changes do not reach an
 * existing request. The manager sets the API name and the JSON log list, then calls toRequestMap.
 * That method puts version, name and flags at the top level and packs key, token and log list into
 * a JSON string under "requestData". When the static $ipChange is set, each accessor forwards to
 * its ipc$dispatch instead.
 */
package com.taobao.message.sync_sdk.network.uploadlog;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 创建请求
 * </p>
 */

public class LogServiceUploadLogRequest {
    public static transient volatile IpChange $ipChange;
    private String API_NAME ;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Captured once at construction, like accessToken below; only the setters change them
     * afterwards.
     */
    private String accessKey = Env.getMtopAccessKey();
    /**
     * Expected to hold an already serialised JSON array and stays null until setLogList is called,
     * in which case fastjson's default settings leave logList out of requestData.
     */
    private String logList = null;
    private String accessToken = Env.getMtopAccessToken();

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (String)change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", args);
        }
        return API_NAME;
    }

    /**
     * 设置api
     * @param API_NAME
     */
    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, API_NAME};
            change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", args);
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (String)change.ipc$dispatch("getVERSION.()Ljava/lang/String;", args);
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, VERSION};
            change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", args);
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            // ipc$dispatch returns Object, so the result is cast to Boolean and unboxed to match
            // this method's primitive return type.
            return ((Boolean)change.ipc$dispatch("isNEED_ECODE.()Z", args)).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null) {
            // The primitive flag is boxed so it can travel in the Object[] passed to ipc$dispatch.
            Object[] args = {this, new Boolean(NEED_ECODE)};
            change.ipc$dispatch("setNEED_ECODE.(Z)V", args);
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return ((Boolean)change.ipc$dispatch("isNEED_SESSION.()Z", args)).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, new Boolean(NEED_SESSION)};
            change.ipc$dispatch("setNEED_SESSION.(Z)V", args);
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public String getAccessKey() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (String)change.ipc$dispatch("getAccessKey.()Ljava/lang/String;", args);
        }
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, accessKey};
            change.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", args);
        } else {
            this.accessKey = accessKey;
        }
    }

    public String getLogList() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (String)change.ipc$dispatch("getLogList.()Ljava/lang/String;", args);
        }
        return logList;
    }

    public void setLogList(String logList) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, logList};
            change.ipc$dispatch("setLogList.(Ljava/lang/String;)V", args);
        } else {
            this.logList = logList;
        }
    }

    public String getAccessToken() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (String)change.ipc$dispatch("getAccessToken.()Ljava/lang/String;", args);
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, accessToken};
            change.ipc$dispatch("setAccessToken.(Ljava/lang/String;)V", args);
        } else {
            this.accessToken = accessToken;
        }
    }

    /**
     * 将请求参数组装成Map
     * @return
     */
    public Map<String, Object> toRequestMap() {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this};
            return (Map)change.ipc$dispatch("toRequestMap.()Ljava/util/Map;", args);
        }

        // A new map is built on each call, so callers can add entries without touching this
        // request's fields.
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        // The flags go in as Boolean objects, not as strings.
        map.put("needEcode", this.NEED_ECODE);
        map.put("needSession", this.NEED_SESSION);
        // Only these three values are nested; version, name and flags stay at the top level of the
        // map.
        JSONObject data = new JSONObject();
        data.put("accessKey",accessKey);
        data.put("accessToken",accessToken);
        data.put("logList",logList);
        // requestData is a JSON string, and because logList is itself a JSON string it ends up
        // escaped inside it, for example {"logList":"[{\"dataId\":\"x\",\"type\":\"1\"}]"}
        // alongside the key and token.
        map.put("requestData", data.toJSONString());
        return map;
    }


}
