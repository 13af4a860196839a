/*
 * Holds a map of values, a separate cache map and an enabled flag for one instance. Each method
 * reads the static $ipChange once. When it is non-null, the receiver and arguments are packed into
 * an Object array and passed to ipc$dispatch, and the fields are left untouched. Otherwise the
 * method reads or writes its field directly.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class SettingsStore {
    // When set, every call is forwarded to the patch by its method signature.
    public volatile static transient IpChange $ipChange;
    private Map<String, String> values = new HashMap<>();
    private Map<String, String> cache = new HashMap<>();
    /**
     * Starts false and changes only through setEnabled; no other method here reads it.
     */
    private boolean enabled = false;

    /**
     * Returns the live map itself, so a caller's writes to it skip putValue's null checks.
     */
    public Map<String, String> getValues() {
        // Copying the volatile field into a local makes the null test and the dispatch use the
        // same object even if the field changes in between.
        IpChange $ipChange = SettingsStore.$ipChange;
        return $ipChange != null ? (Map) $ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this}) : this.values;
    }

    public String getValue(String key) {
        IpChange $ipChange = SettingsStore.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : this.values.get(key);
    }

    public void putValue(String key, String value) {
        IpChange $ipChange = SettingsStore.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else if (key != null && value != null) {
            // A null key or null value is silently ignored; an existing key is overwritten.
            this.values.put(key, value);
        }
    }

    public void removeValue(String key) {
        IpChange $ipChange = SettingsStore.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.values.remove(key);
        }
    }

    public Map<String, String> getCache() {
        IpChange $ipChange = SettingsStore.$ipChange;
        return $ipChange != null ? (Map) $ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this}) : this.cache;
    }

    public String getCacheValue(String key) {
        IpChange $ipChange = SettingsStore.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : this.cache.get(key);
    }

    /**
     * With {"a":"1","b":null}, only "a" is stored, because each entry goes through putCacheValue's
     * null checks; a null map does nothing.
     */
    public void putAllCache(Map<String, String> cache) {
        IpChange $ipChange = SettingsStore.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, cache});
        } else if (cache != null) {
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                // Going through the public method lets each entry be dispatched if $ipChange is
                // set during the loop.
                putCacheValue(entry.getKey(), entry.getValue());
            }
        }
    }

    public void putCacheValue(String key, String value) {
        IpChange $ipChange = SettingsStore.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else if (key != null && value != null) {
            this.cache.put(key, value);
        }
    }

    public boolean isEnabled() {
        IpChange $ipChange = SettingsStore.$ipChange;
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue() : this.enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange $ipChange = SettingsStore.$ipChange;
        if ($ipChange != null) {
            // The flag is boxed because ipc$dispatch only takes an Object array.
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            this.enabled = enabled;
        }
    }
}
