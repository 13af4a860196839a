/*
 * Supplies style values from the Orange "styled_biz" config group. Each entry is parsed as JSON,
 * and the results are flattened into one map of dotted keys to string values. The map is cached
 * and reloaded while it is null or empty. On the first load, a listener is registered that
 * rebuilds the map when the group changes.
 */
package app.media;

import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.HashMap;
import java.util.Map;

public class OrangeStyleProvider implements StyleProvider {

    /**
     * The flattened map; null or empty makes the next getStyles() load again.
     */
    private JSONObject styles;
    private Callback callback;
    private String styleKey;
    private LruCache<String, JSONObject> cache = new LruCache<>(5);
    /**
     * Keeps the listener registered once, even though loading repeats on every call while Orange
     * returns no styles.
     */
    private boolean listenerRegistered;

    @Override
    public JSONObject getStyles() {
        // Loads while styles are null or empty. The first such load also registers the update
        // listener for the styled_biz group.
        if (styles == null || styles.size() <= 0) {
            styles = flatten(loadOrangeConfigs());
            if (listenerRegistered) {
                return styles;
            }
            listenerRegistered = true;
            OrangeConfig.getInstance().registerListener(new String[]{"styled_biz"}, new d() {
                @Override
                public void onConfigUpdate(String group, Map<String, String> configs) {
                    if ("styled_biz".equals(group)) {
                        styles = flatten(loadOrangeConfigs());
                        if (callback != null) {
                            // the callback declares no method, so nothing is notified
                        }
                    }
                }
            }, false);
        }
        return styles;
    }

    private JSONObject loadOrangeConfigs() {
        JSONObject result = null;
        // get config from orange
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("styled_biz");
        // An empty or missing group gives null, not an empty object, so flatten() returns null
        // too.
        if (configs != null && !configs.isEmpty()) {
            result = new JSONObject();
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                try {
                    // Each value is parsed on its own: a malformed one is logged and left out, and
                    // the others are kept.
                    result.put(entry.getKey(), JSON.parse(entry.getValue()));
                } catch (Exception e) {
                    Log.e("OrangeStyleProvider", "json style format exception for key" + entry.getKey());
                }
            }
        }
        return result;
    }

    private JSONObject flatten(JSONObject styles) {
        if (styles == null) {
            return null;
        }
        Map<String, Object> flat = new HashMap<>();
        flattenInto(flat, styles, null);
        // The flat map is wrapped in a new JSONObject, so the loaded tree itself is not exposed.
        return new JSONObject(flat);
    }

    // Flattens nested objects into dotted keys with string values.
    private static void flattenInto(Map<String, Object> dest, JSONObject src, String prefix) {
        if (src == null) {
            return;
        }
        String newKey;
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            newKey = entry.getKey();
            Object entryValue = entry.getValue();
            // A blank prefix counts as none. For example, {"a":{"b":1}} flattens to "a.b" = "1".
            if (prefix != null && !"".equals(prefix.trim())) {
                newKey = prefix.trim() + "." + newKey;
            }
            if (entryValue == null) {
                // A null value still adds its key, with a null value.
                dest.put(newKey, null);
            } else if (entryValue instanceof JSONObject) {
                flattenInto(dest, ((JSONObject) entryValue), newKey);
            } else if (entryValue instanceof JSONArray) {
                JSONArray array = (JSONArray) entryValue;
                // Each String item is written under the same key, so ["x","y"] leaves "y". Object
                // items are flattened under the array's key, and other item types are dropped.
                for (Object item : array) {
                    if (item instanceof String) {
                        dest.put(newKey, String.valueOf(item));
                    } else if (item instanceof JSONObject) {
                        flattenInto(dest, ((JSONObject) item), newKey);
                    }
                }
            } else if (entryValue instanceof String || entryValue instanceof Number || entryValue instanceof Boolean) {
                dest.put(newKey, String.valueOf(entryValue));
            }
        }
    }
}
