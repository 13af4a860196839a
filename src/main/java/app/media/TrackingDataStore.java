/*
 * Process-wide string key-value store reached through a lazily created singleton.
 */
package app.media;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

public class TrackingDataStore {

    private ArrayMap<String, String> values = new ArrayMap<>();

    private static volatile TrackingDataStore instance = null;

    private TrackingDataStore() {
    }

    public static TrackingDataStore getInstance() {
        // The volatile field lets the unlocked first check see a fully built instance, and the
        // locked second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (TrackingDataStore.class) {
                if (instance == null) {
                    instance = new TrackingDataStore();
                }
            }
        }
        return instance;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    @Nullable
    public String getValue(String key) {
        // Returns null for a key that was never stored.
        return values.get(key);
    }
}
