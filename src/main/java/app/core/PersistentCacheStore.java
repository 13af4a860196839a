/*
 * Keeps one string in PersistentStore under a fixed section and key, converting with the platform
 * default charset in both directions. A set $ipChange hook takes over either call.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.persistentstore.PersistentStore;

public class PersistentCacheStore implements CacheStore2 {
    public static transient volatile IpChange $ipChange;
    private com.taobao.persistentstore.PersistentStore persistentStore;

    public PersistentCacheStore() {
        // Fetched once here and reused by both methods.
        persistentStore = com.taobao.persistentstore.PersistentStore.getInstance(AppGlobals.getApplication());
    }

    @Override
    public String getCachedValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Reads the same section and key that setCachedValue writes, so each save replaces the
        // previous value.
        byte[] cache = persistentStore.load("DataHubCache", "DataHubKey");
        return new String(cache);
    }

    @Override
    public void setCachedValue(String cachedValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, cachedValue});
        } else {
            persistentStore.save("DataHubCache", "DataHubKey", cachedValue.getBytes());
        }
    }
}
