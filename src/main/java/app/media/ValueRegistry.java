/*
 * Static first-write-wins string map: putIfAbsent stores and returns true only for an unseen key,
 * so put("a","1") then put("a","2") keeps "1".
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public class ValueRegistry {
    private static Map<String, String> values = new HashMap<>();

    public static boolean putIfAbsent(String key, String value) {
        if (values != null && !values.containsKey(key)) {
            values.put(key, value);
            return true;
        }
        return false;
    }

    public static String get(String key) {
        return values.get(key);
    }
}
