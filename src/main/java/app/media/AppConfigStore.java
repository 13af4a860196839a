/*
 * Process-wide store of configuration values keyed by string, reached through getInstance and read
 * through typed getters that convert the stored object on each call. Values live in a
 * ConcurrentHashMap, while containsKey answers from a separate key set guarded by its own lock, so
 * the two can disagree about a key. When $ipChange holds an IpChange, each method except the
 * constructor passes its arguments to ipc$dispatch and returns that result instead of running its
 * own body.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfigStore {
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * store.
     */
    private static volatile AppConfigStore instance = null;

    private Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * HashSet is not thread-safe, which is why containsKey reads it inside synchronized(keys).
     */
    private final Set<String> keys = new HashSet<>();



    private AppConfigStore(){}

    public static AppConfigStore getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (AppConfigStore) ipChange.ipc$dispatch("a.()Ltb/aqg;", new Object[0]);
        if(instance == null){
            synchronized (AppConfigStore.class){
                if(instance == null){
                    instance = new AppConfigStore();
                }
            }
        }
        return instance;
    }

    public boolean containsKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        synchronized (keys) {
            return keys.contains(key);
        }
    }

    public String getString(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        // Returns null for a missing key; a stored value of another type makes the cast throw
        // ClassCastException.
        return (String) this.values.get(key);
    }

    public boolean getBoolean(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        Object value = this.values.get(key);
        if (value == null) {
            return false;
        }
        // A String counts as true only if it equals "true" ignoring case, so "yes" or "1" give
        // false; any non-String value must be a Boolean or the cast throws.
        return value instanceof String ? "true".equalsIgnoreCase((String) value) : ((Boolean) value).booleanValue();
    }

    public JSONObject getJSONObject(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (JSONObject) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, key});
        Object value = this.values.get(key);
        // String values are parsed again on every call and the result is not stored back; a
        // missing key yields null because casting null succeeds.
        return value instanceof String ? JSON.parseObject((String) value) : (JSONObject) value;
    }

    public JSONArray getJSONArray(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (JSONArray) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, key});
        Object value = this.values.get(key);
        // Same conversion as getJSONObject: strings are parsed each time and null passes through
        // the cast.
        return value instanceof String ? JSON.parseArray((String) value) : (JSONArray) value;
    }
}
