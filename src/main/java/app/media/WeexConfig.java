/*
 * Holds the weexUrl and priority strings read from JSON; a null object leaves both null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class WeexConfig {
    public String weexUrl;
    public String priority;

    public WeexConfig(JSONObject json) {
        if (json != null) {
            weexUrl = json.getString("weexUrl");
            priority = json.getString("priority");
        }
    }
}
