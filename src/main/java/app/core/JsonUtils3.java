/*
 * Parses a JSON object string into a flat map of strings; input that fails to parse or parses to
 * null is logged and gives an empty map instead of an exception.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtils3 {

    public static Map<String, String> parseToMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObj = null;
        try {
            jsonObj = JSON.parseObject(json);

        } catch (Exception e) {
            // Ignore
        }

        if (jsonObj == null) {
            DetailLog.debug("[parse json exception]", json);
            return map;
        }

        Set<String> keySet = jsonObj.keySet();
        for (String key : keySet) {
            // Null values become empty strings and other values go through String.valueOf, e.g.
            // {"a":1,"b":null} gives a="1" and b="".
            String value = jsonObj.get(key) == null ? "" : String.valueOf(jsonObj.get(key));
            map.put(key, value);
        }
        return map;
    }
}
