/*
 * Process-wide string map used to hand data between pages. OpenUrlEventHandler stores cell data
 * under "origindata" before navigating.
 */
package app.core;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

public class ParamCache {

    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ParamCache instance;

    public static ParamCache getInstance() {
        if (instance == null) {
            synchronized (ParamCache.class) {
                if (instance == null) {
                    instance = new ParamCache();
                }
            }
        }
        return instance;
    }

    private ParamCache() {

    }

    private ArrayMap<String, String> cache = new ArrayMap<>();

    public void put(String key, String value) {
        cache.put(key, value);
    }

    @Nullable
    public String get(String key) {
        // Returns null for a key that was never stored.
        return cache.get(key);
    }

}
