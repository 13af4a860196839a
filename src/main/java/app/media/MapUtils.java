package app.media;

import java.util.Map;

/**
 * Null-safe map filling for the publisher's tracking and request parameters: a null map, key or
 * value is skipped rather than stored, and so is an empty text unless the caller keeps empties.
 */
public class MapUtils {

    public static <V> void putValue(Map<String, V> map, String key, V value) {
        putValue(map, key, value, false);
    }

    /** keepEmpty stores an empty text too (a search with no keyword sends the empty keyword). */
    public static <V> void putValue(Map<String, V> map, String key, V value, boolean keepEmpty) {
        if (map == null || key == null || value == null) {
            return;
        }
        if (!keepEmpty && value instanceof CharSequence && ((CharSequence) value).length() == 0) {
            return;
        }
        map.put(key, value);
    }

    /** Copies every entry of extra into map; nothing happens when either is null. */
    public static <V> void mergeMap(Map<String, V> map, Map<String, ? extends V> extra) {
        if (map != null && extra != null) {
            map.putAll(extra);
        }
    }
}
