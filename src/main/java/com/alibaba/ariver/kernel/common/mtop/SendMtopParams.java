/*
 * Collects the settings of one mtop request: public fields for the api, version, login and post
 * flags and similar values, plus three string maps for request data, headers and extra parameters
 * that callers fill through the add and set methods. Every method first reads the static
 * $ipChange, and when it holds an IpChange the call and its arguments go to ipc$dispatch with a
 * signature string, whose result is returned instead of running the method body. Of the three maps
 * only headers starts out null, so readers of getHeaders must handle null.
 */
package com.alibaba.ariver.kernel.common.mtop;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SendMtopParams implements Serializable {

    /**
     * Shared by every instance; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String ACCOUNT_ID = "accountId";
    public static final String APP_ID = "appId";
    public static final String PLUGIN_ID = "pluginId";

    public String mpHost;
    public String api;
    public String method;
    public String userAgent;
    public boolean needLogin;
    public boolean ecode;
    public String ttid;
    public String v;
    /**
     * Default response data type, kept unless a caller assigns another value.
     */
    public String dataType = "originaljson";
    public boolean post;
    public String sessionOption;
    public long timer;
    public JSONObject dataString;
    /**
     * Starts at -1 until a caller assigns a value.
     */
    public int wuaFlag = -1;
    private Map<String, String> dataMap = new HashMap();
    /**
     * Left null until the first addHeader or setHeaders call, so getHeaders returns null for a
     * request that never set a header.
     */
    private Map<String, String> headers = null;
    private Map<String, String> extParams = new HashMap();
    public String openAppKey;

    public Map<String, String> getDataMap() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Map)ipChange.ipc$dispatch("getDataMap.()Ljava/util/Map;", new Object[]{this}) : this.dataMap;
    }

    public void addData(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addData.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else {
            // A repeated key replaces the earlier value, so the last addData call for a key wins.
            this.dataMap.put(key, value);
        }
    }

    public void addHeader(String k, String v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addHeader.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, k, v});
        } else {
            if (this.headers == null) {
                this.headers = new HashMap();
            }

            this.headers.put(k, v);
        }
    }

    public Map<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Map)ipChange.ipc$dispatch("getHeaders.()Ljava/util/Map;", new Object[]{this}) : this.headers;
    }

    public void setHeaders(Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeaders.(Ljava/util/Map;)V", new Object[]{this, headers});
        } else {
            // With no headers yet, the passed map itself is kept rather than copied, so later
            // addHeader calls write into the caller's map; a null argument here leaves headers
            // null.
            if (this.headers == null) {
                this.headers = headers;
            } else {
                // Merges into the existing map, and incoming values overwrite entries with the
                // same key.
                this.headers.putAll(headers);
            }

        }
    }

    public void addExtParams(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addExtParams.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else {
            if (this.extParams == null) {
                this.extParams = new HashMap();
            }

            this.extParams.put(key, value);
        }
    }

    public String getExtParams(String key) {
        IpChange ipChange = $ipChange;
        // A missing key gives "" instead of null, but a stored null is returned as null: after
        // addExtParams("a", null), getExtParams("a") returns null because containsKey is true.
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getExtParams.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : this.extParams != null && this.extParams.containsKey(key) ? this.extParams.get(key) : "";
    }
}
