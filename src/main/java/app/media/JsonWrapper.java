/*
 * Holds a possibly null JSONObject and returns the caller's fallback for lookups when it is null;
 * ModuleGroup and ModulePanel extend it.
 */
package app.media;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonWrapper {

    private final HashMap<String,String> cache = new HashMap<>();

    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public final String optString(String name, String fallback) {
        if (null == json) {
            return fallback;
        }
        return json.optString(name, fallback);
    }
}
