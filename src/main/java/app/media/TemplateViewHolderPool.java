/*
 * Process-wide registry of bounded holder pools, one per template key, each created on first
 * request with room for MAX_POOL_SIZE holders. TemplateViewManager fills these pools from a
 * background task, and getPool returns the same pool object for the same key to every caller.
 */
package app.media;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateViewHolderPool {
    public static transient volatile IpChange $ipChange;
    public static final int MAX_POOL_SIZE = 6;
    /**
     * A concurrent map, so getPool's first lookup can run without the lock while another thread
     * inserts.
     */
    private Map<String, ObjectPools.Pool<TemplateViewHolder>> pools = new ConcurrentHashMap();

    /**
     * Holds the single instance, which is created when this nested class is first initialized.
     */
    public static class SingletonHolder  {
        public static transient volatile IpChange $ipChange;
        private static final TemplateViewHolderPool instance = new TemplateViewHolderPool();

        public static TemplateViewHolderPool getInstance() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (TemplateViewHolderPool) $ipChange.ipc$dispatch("a.()Ltb/bkl;", new Object[0]);
            }
            return instance;
        }
    }

    /**
     * Private so the only instance is the one getInstance returns.
     */
    private TemplateViewHolderPool() {
    }

    public static TemplateViewHolderPool getInstance() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (TemplateViewHolderPool) $ipChange.ipc$dispatch("a.()Ltb/bkl;", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    public ObjectPools.Pool getPool(@NonNull String key) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ObjectPools.Pool) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bjb$a;", new Object[]{this, key});
        }
        // Fast path: an existing pool is returned without taking the lock.
        ObjectPools.Pool<TemplateViewHolder> pool = this.pools.get(key);
        if (pool != null) {
            return pool;
        }
        // A second lookup under the lock keeps two racing callers from each creating a pool for
        // the same key.
        synchronized (this) {
            pool = this.pools.get(key);
            if (pool == null) {
                pool = new ObjectPools.BoundedPool(MAX_POOL_SIZE);
                this.pools.put(key, pool);
            }
        }
        return pool;
    }
}
