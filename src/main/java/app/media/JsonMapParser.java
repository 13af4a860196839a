/*
 * Flattens the top-level entries of a JSON object string into a string map. Invalid input is
 * logged and gives an empty map, never null.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.DetailLog;

import java.util.HashMap;
import java.util.Map;

public class JsonMapParser {
    public static Map<String, String> parseToMap(String jsonString) {
        Map<String, String> result = new HashMap<>();
        JSONObject json = null;
        try {
            json = JSON.parseObject(jsonString);
        } catch (Exception e) {
        }
        
        if (json == null) {
            DetailLog.debug("[parse json exception]", jsonString);
        } else {
            for (String key : json.keySet()) {
                // Null values become empty strings; nested objects and arrays are kept as their
                // string form.
                String value = json.get(key) == null ? "" : String.valueOf(json.get(key));
                result.put(key, value);
            }
        }
        return result;
    }
}
