/*
 * Holds the weexUrl and priority strings read from a JSON object. Both stay null when the object
 * is null or lacks the key.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Weex相关数据的实体结构
 */
public class WeexInfo {
    public static transient volatile IpChange $ipChange;

    public String weexUrl;

    public String priority;

    public WeexInfo(JSONObject json) {
        if (json != null) {
            weexUrl = json.getString("weexUrl");
            priority = json.getString("priority");
        }
    }
}
