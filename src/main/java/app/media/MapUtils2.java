package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public class MapUtils2 {
    /** A map of the given keys and values, in turn. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(Object... keysAndValues) {
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
