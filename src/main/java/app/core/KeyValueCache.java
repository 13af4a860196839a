/*
 * Holds a static string map where putIfAbsent stores a value only for a key not already present,
 * and reports whether it stored it.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class KeyValueCache {

    private static Map<String, String> values = new HashMap<>();

    public static boolean putIfAbsent(String key, String value) {
        if (values != null && !values.containsKey(key)) {
            values.put(key, value);
            return true;
        }
        return false;
    }

    public static String getValue(String key) {
        return values.get(key);
    }
}
