/*
 * Looks up keys in a static map set by other code; returns null while the map is unset, or for an
 * empty or missing key.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

public class StringConfig {
    public static Map<String, String> cache;

    public static String get(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            synchronized(StringConfig.class) {
                if (cache.containsKey(key)) {
                    return cache.get(key);
                }
            }
        }
        return null;
    }
}
