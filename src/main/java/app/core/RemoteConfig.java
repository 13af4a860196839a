/*
 * Holds key-value settings pushed over the tools WebSocket as SWITCH_MOCK messages, in one lazily
 * created process-wide instance. subscribe registers a listener whose messages pass through
 * handleMessage into storeEntry. storeEntry records the key in a set and the value in a concurrent
 * map, and the typed getters then read and convert those values. Nothing is stored until subscribe
 * has been called and a message has arrived.
 */
package app.core;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteConfig {
    public transient static volatile IpChange $ipChange;
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile RemoteConfig instance;
    private Map<String, Object> configMap = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the set itself. It only grows, because no code here removes
     * keys.
     */
    private final Set<String> keys = new HashSet<>();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {

        RemoteConfig ipChangeResult = null;
        if ($ipChange != null) {
            ipChangeResult = (RemoteConfig) $ipChange.ipc$dispatch("a.()Ltb/yf;", new Object[0]);
        } else {
            // Double-checked locking: the unlocked test skips the lock once the instance exists,
            // and the locked test stops two threads from both constructing it.
            if (instance == null) {
                synchronized (RemoteConfig.class) {
                    if (instance == null) {
                        instance = new RemoteConfig();
                    }
                }
            }

            ipChangeResult = instance;
        }

        return ipChangeResult;
    }

    /**
     * The listener reports itself enabled and passes each message's data object to storeEntry.
     */
    public void subscribe() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            RVProxy.get(RVToolsManager.class).getWebSocketWrapper().addListener(MessageType.SWITCH_MOCK, new MessageListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onMessage(WebSocketConnection connection, String message) {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("a.(Ltb/yp;Ljava/lang/String;)V", new Object[]{this, connection, message});
                    } else {
                        com.alibaba.ariver.tools.message.RemoteMessage result = com.alibaba.ariver.tools.message.RemoteMessage.create(message);
                        RemoteConfig.handleMessage(RemoteConfig.this, result.getData());
                    }
                }

                @Override
                public boolean isEnabled() {
                    return this.$ipChange != null ? ((Boolean) this.$ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : true;
                }
            });
        }

    }

    public static void handleMessage(RemoteConfig remoteConfig, JSONObject data) {
        remoteConfig.storeEntry(data);
    }

    private void storeEntry(JSONObject entry) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, entry});
        } else {
            String key = entry.getString("key");
            Object value = entry.get("value");
            // Entries missing either field are dropped, so a null never reaches the
            // ConcurrentHashMap, which rejects null keys and values.
            if (key == null || value == null) {
                return;
            }
            // The key is recorded before the value is put, so another thread may briefly see
            // hasKey return true while getString still returns null.
            synchronized (this.keys) {
                this.keys.add(key);
            }

            // A repeated key replaces the earlier value.
            this.configMap.put(key, value);
        }

    }

    public boolean hasKey(String key) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        } else {
            synchronized (this.keys) {
                return this.keys.contains(key);
            }
        }
    }

    /**
     * Returns null for an absent key and expects any stored value to be a String.
     */
    public String getString(String key) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : (String) this.configMap.get(key);
    }

    public boolean getBoolean(String key) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        } else {
            Object value = this.configMap.get(key);
            // Accepts either a string or a Boolean. "TRUE" or "true" gives true, any other string
            // gives false, and an absent key gives false.
            return value instanceof String ? "true".equalsIgnoreCase((String) value) : value != null && (Boolean) value;
        }
    }

    public JSONObject getJSONObject(String key) {
        if ($ipChange != null) {
            return (JSONObject) $ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, key});
        } else {
            Object value = this.configMap.get(key);
            // A string value is parsed again on every call, so the caller gets a new object each
            // time; a stored JSONObject is returned directly.
            return value instanceof String ? JSON.parseObject((String) value) : (JSONObject) value;
        }
    }

    public JSONArray getJSONArray(String key) {
        if ($ipChange != null) {
            return (JSONArray) $ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, key});
        } else {
            Object value = this.configMap.get(key);
            // Same rule as getJSONObject, but for arrays: a string value is parsed on each call,
            // and a stored JSONArray is returned directly.
            return value instanceof String ? JSON.parseArray((String) value) : (JSONArray) value;
        }
    }
}
