/*
 * Keeps a persistent registry of named caches and hands out Cache instances by key and optional
 * group. A CacheRecorder holds the registry. It is loaded lazily from PersistentStore on first use
 * and written back by commit(). It records groupless keys in simpleSupport and, for each group, a
 * registry Cache whose values are CacheObject entries; evicting or clearing such an entry wipes
 * the keyed cache and its directory. Live Cache instances are memoized in mCacheMap through soft
 * references, so loadCache rebuilds them with Cache.load after collection. A group must be set up
 * with initGroup before keys in it are created, and registrations made by initGroup and
 * createIfNotExist stay in memory until commit() runs.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.persistentstore.PersistentStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CacheManager {
    /**
     * When this static field holds an IpChange, each method that checks it hands its call to
     * ipc$dispatch with a signature string and its arguments, and returns that result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CacheManager";
    /**
     * Type codes read by create: 0 builds an LRUCache that also takes duration, 1 a FIFOCache, 2 a
     * QuickCache; any other value also falls back to a QuickCache.
     */
    public static final int TYPE_CACHE_LRU = 0;
    public static final int TYPE_CACHE_FIFO = 1;
    public static final int TYPE_CACHE_QUICK = 2;
    @NonNull
    private CacheStrategy mStrategy = new CacheStrategy();
    @NonNull
    private Map<String, SoftReference<Cache>> mCacheMap = new HashMap<>();
    @NonNull
    private CacheRecorder mRecorder = null;

    /**
     * The instance comes from the holder class, so it is built once, on the first call.
     */
    public static CacheManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CacheManager)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/cache/CacheManager;", new Object[0]);
        } else {
            return SingletonHolder.instance;
        }
    }

    private CacheManager() {
    }

    /**
     * Returns the recorder deserialized from the msg_platform_sys / msg_platform_cache_manager
     * store entry, or a fresh empty one when nothing is stored or reading fails. It does not
     * assign mRecorder; callers do that.
     */
    @NonNull
    public synchronized CacheRecorder load() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CacheRecorder)ipChange.ipc$dispatch("load.()Lcom/taobao/message/kit/cache/CacheManager$CacheRecorder;", new Object[]{this});
        } else {
            CacheRecorder cacheRecorder = null;
            byte[] b = PersistentStore.getInstance(Env.getApplication()).load("msg_platform_sys", "msg_platform_cache_manager");
            if (b != null) {
                ByteArrayInputStream bis = new ByteArrayInputStream(b);

                // Every stream or class-resolution failure is only printed, leaving cacheRecorder
                // null so the empty fallback below is used.
                try {
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    cacheRecorder = (CacheRecorder)ois.readObject();
                } catch (OptionalDataException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (cacheRecorder == null) {
                cacheRecorder = new CacheRecorder();
            }

            return cacheRecorder;
        }
    }

    /**
     * Serializes the whole recorder, group registry caches included, and saves the bytes under the
     * same entry load() reads. A failure in either step is swallowed and only logged in debug
     * builds.
     */
    public void commit() {
        synchronized (this) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("commit.()V", new Object[]{this});
                return;
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Committing before any other call writes back what load() returns, that is the stored
            // recorder or an empty one.
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            boolean isCommitSuccess = true;
            // Java monitors are re-entrant, so taking the lock already held here succeeds and adds
            // no further exclusion.
            synchronized (this) {
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(bos);
                    oos.writeObject(this.mRecorder);
                } catch (Exception e) {
                    isCommitSuccess = false;
                    if (Env.isDebug()) {
                        MessageLog.e("CacheManager", e.getMessage());
                    }
                }
            }

            if (isCommitSuccess) {
                try {
                    // The store's boolean result becomes the success flag, so a save that reports
                    // false is logged like an exception.
                    isCommitSuccess = PersistentStore.getInstance(Env.getApplication()).save("msg_platform_sys", "msg_platform_cache_manager", bos.toByteArray());
                } catch (Exception e) {
                    isCommitSuccess = false;
                    if (Env.isDebug()) {
                        MessageLog.e("CacheManager", e.getMessage());
                    }
                }
            }

            if (!isCommitSuccess && MessageLog.isDebug()) {
                MessageLog.d("CacheManager", "persistent store failed!");
            }
        }
    }

    @Nullable
    public Cache loadCache(@NonNull String key) {
        IpChange ipChange = $ipChange;
        Cache cache;
        if (ipChange instanceof IpChange) {
            cache = (Cache)ipChange.ipc$dispatch("loadCache.(Ljava/lang/String;)Lcom/taobao/message/kit/cache/Cache;", new Object[]{this, key});
            return cache;
        } else {
            cache = this.loadCache(key, null);
            return cache;
        }
    }

    /**
     * Returns a cache only if isExisted reports the key registered, otherwise null. A live
     * instance is taken from the soft-reference map; otherwise it is rebuilt with Cache.load and
     * memoized.
     */
    @Nullable
    public Cache loadCache(@NonNull String key, String group) {
        Cache cache = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            cache = (Cache)ipChange.ipc$dispatch("loadCache.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/kit/cache/Cache;", new Object[]{this, key, group});
            return cache;
        } else {
            // For example, key "photo" with group "chat" gives "photo[#]chat", and with no group
            // just "photo".
            String implKey = this.mStrategy.calcImplKey(key, group);
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            synchronized (this) {
                if (this.isExisted(key, group)) {
                    if (this.mCacheMap.containsKey(implKey)) {
                        // get() on a cleared soft reference returns null, which falls through to
                        // the disk reload below.
                        cache = (Cache)((SoftReference)this.mCacheMap.get(implKey)).get();
                    }

                    if (cache == null) {
                        cache = Cache.load(this.mStrategy.calcImplKey(key, group));
                        if (cache != null) {
                            this.mCacheMap.put(implKey, new SoftReference(cache));
                        } else {
                            // When the registry lists the key but Cache.load returns null, the
                            // whole recorder is replaced by an empty one and persisted. That drops
                            // every group and groupless registration, not only this key.
                            this.mRecorder = new CacheRecorder();
                            this.commit();
                        }
                    }
                }
            }

            return cache;
        }
    }

    public synchronized void initGroup(@NonNull String group, int type, int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroup.(Ljava/lang/String;II)V", new Object[]{this, group, new Integer(type), new Integer(maxCount)});
        } else {
            this.initGroup(group, type, maxCount, -1L);
        }
    }

    /**
     * Registers a group once: the first call builds its registry cache under the system key (group
     * "chat" gives "chat[#]system"), commits it and records it. Later calls for the same group are
     * ignored even if type or maxCount differ. Type and maxCount bound how many keys the group
     * keeps: with FIFO and maxCount 2, creating a third key evicts the first, whose
     * CacheObject.onClear then wipes that key's cache and directory.
     */
    public synchronized void initGroup(@NonNull String group, int type, int maxCount, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroup.(Ljava/lang/String;IIJ)V", new Object[]{this, group, new Integer(type), new Integer(maxCount), duration});
        } else {
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            if (!this.mRecorder.groupSupport.containsKey(group)) {
                Cache cache = this.create(this.mStrategy.calcImplSystemKey(group, "system"), type, maxCount, duration);
                cache.commit();
                this.mCacheMap.put(cache.getUniqueId(), new SoftReference(cache));
                this.mRecorder.groupSupport.put(group, cache);
            }

        }
    }

    public void createIfNotExist(@NonNull String key, int type, int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createIfNotExist.(Ljava/lang/String;II)V", new Object[]{this, key, new Integer(type), new Integer(maxCount)});
        } else {
            this.createIfNotExist(key, (String)null, type, maxCount);
        }
    }

    public void createIfNotExist(String key, String group, int type, int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createIfNotExist.(Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{this, key, group, new Integer(type), new Integer(maxCount)});
        } else {
            this.createIfNotExist(key, group, type, maxCount, -1L);
        }
    }

    /**
     * Creates, commits and memoizes a new cache only when isExisted reports the key absent, then
     * records it. The record goes into the group's registry cache if the group was initialized, or
     * into simpleSupport when group is null. For a group never passed to initGroup the cache is
     * still created but recorded nowhere, so isExisted keeps returning false and loadCache returns
     * null for it.
     */
    public synchronized void createIfNotExist(@NonNull String key, String group, int type, int maxCount, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createIfNotExist.(Ljava/lang/String;Ljava/lang/String;IIJ)V", new Object[]{this, key, group, new Integer(type), new Integer(maxCount), duration});
        } else {
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            if (!this.isExisted(key, group)) {
                Cache newCache = this.create(key, group, type, maxCount, duration);
                newCache.commit();
                this.mCacheMap.put(newCache.getUniqueId(), new SoftReference(newCache));
                CacheObject cacheObject = new CacheObject();
                cacheObject.group = group;
                cacheObject.key = key;
                if (group != null) {
                    if (this.mRecorder.groupSupport.containsKey(group)) {
                        Cache<String, CacheObject> cache = (Cache)this.mRecorder.groupSupport.get(group);
                        // With a FIFOCache registry this put can evict the oldest key of the group
                        // and run its onClear.
                        if (cache != null) {
                            ((Cache)cache).put(key, cacheObject);
                        }
                    }
                } else {
                    this.mRecorder.simpleSupport.put(key, cacheObject);
                }
            }

        }
    }

    /**
     * A grouped key counts as existing only while the group's registry cache still returns a value
     * for it, so keys evicted from that cache vanish here too. A groupless key is looked up in
     * simpleSupport, and a key in an uninitialized group always yields false.
     */
    public synchronized boolean isExisted(@NonNull String key, String group) {
        boolean result;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = (Boolean)ipChange.ipc$dispatch("isExisted.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, key, group});
            return result;
        } else {
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            boolean existed = false;
            Cache cache;
            if (group != null) {
                if (this.mRecorder.groupSupport.containsKey(group)) {
                    cache = (Cache)this.mRecorder.groupSupport.get(group);
                    existed = cache != null && cache.get(key) != null;
                }
            } else {
                existed = this.mRecorder.simpleSupport.containsKey(key);
            }

            result = existed;
            return result;
        }
    }

    @NonNull
    private Cache create(@NonNull String key, String group, int type, int maxCount, long duration) {
        IpChange ipChange = $ipChange;
        Cache cache;
        if (ipChange instanceof IpChange) {
            cache = (Cache)ipChange.ipc$dispatch("create.(Ljava/lang/String;Ljava/lang/String;IIJ)Lcom/taobao/message/kit/cache/Cache;", new Object[]{this, key, group, new Integer(type), new Integer(maxCount), duration});
            return cache;
        } else {
            cache = this.create(this.mStrategy.calcImplKey(key, group), type, maxCount, duration);
            return cache;
        }
    }

    /**
     * The QuickCache branches ignore maxCount and duration, and the FIFOCache branch ignores
     * duration.
     */
    @NonNull
    private Cache create(@NonNull String implKey, int type, int maxCount, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Cache)ipChange.ipc$dispatch("create.(Ljava/lang/String;IIJ)Lcom/taobao/message/kit/cache/Cache;", new Object[]{this, implKey, new Integer(type), new Integer(maxCount), duration});
        } else {
            Object cache;
            if (type == 0) {
                cache = new LRUCache(implKey, maxCount, duration);
            } else if (type == 1) {
                cache = new FIFOCache(implKey, maxCount);
            } else if (type == 2) {
                cache = new QuickCache(implKey);
            } else {
                cache = new QuickCache(implKey);
            }

            return (Cache)cache;
        }
    }

    @NonNull
    public String getLocalDir(@NonNull String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getLocalDir.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : this.getLocalDir(key, (String)null);
    }

    /**
     * Builds DISK_BASE/<group, or "common" when null>/<first six characters of the key's MD5
     * string> and tries to create that directory. A failed mkdirs is only logged in debug builds
     * and the path is returned anyway. Keys whose MD5 strings share those six characters map to
     * the same directory, and a group named "common" shares directories with groupless keys.
     */
    @NonNull
    public String getLocalDir(@NonNull String key, String group) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getLocalDir.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, group});
        } else {
            String dirPath = CacheConfig.DISK_BASE;
            if (group == null) {
                dirPath = dirPath + File.separator + "common" + File.separator + MD5Util.getInstance().getMD5String(key).substring(0, 6);
            } else {
                dirPath = dirPath + File.separator + group + File.separator + MD5Util.getInstance().getMD5String(key).substring(0, 6);
            }

            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs() && Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d("CacheManager", "mkdirs failed.");
            }

            return dirPath;
        }
    }

    @NonNull
    public String calcUniqueKey(@NonNull String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("calcUniqueKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : this.calcUniqueKey(key, (String)null);
    }

    /**
     * Yields the same string loadCache uses to index mCacheMap and to call Cache.load.
     */
    @NonNull
    public String calcUniqueKey(@NonNull String key, String group) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("calcUniqueKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, group}) : this.mStrategy.calcImplKey(key, group);
    }

    /**
     * Clears the group's registry cache but keeps the group entry, so the group stays initialized
     * and can take new keys; an unknown group does nothing. With a FIFOCache registry, clear()
     * runs each CacheObject's onClear, wiping every member cache.
     */
    public synchronized void removeGroup(@Nullable String group) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeGroup.(Ljava/lang/String;)V", new Object[]{this, group});
        } else {
            if (this.mRecorder == null) {
                this.mRecorder = this.load();
            }

            if (this.mRecorder.groupSupport.containsKey(group)) {
                Cache<String, CacheObject> cache = (Cache)this.mRecorder.groupSupport.get(group);
                if (cache != null) {
                    cache.clear();
                }
            }

        }
    }

    /**
     * The JVM initializes this class once and thread-safely on first access, which builds the
     * single CacheManager.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static CacheManager instance = new CacheManager();

        private SingletonHolder() {
        }
    }

    /**
     * Registry entry naming one cache by key and group; a registry cache calls its onClear when it
     * evicts or clears the entry.
     */
    public static class CacheObject implements Clearable {
        public static transient volatile IpChange $ipChange;
        private static final long serialVersionUID = 3154595520262366867L;
        public String group;
        public String key;

        private CacheObject() {
        }

        @Override
        public void onClear() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClear.()V", new Object[]{this});
            } else {
                // With a FIFOCache registry, eviction and clear() both call onClear before
                // removing the entry, so the isExisted check inside loadCache still finds the key.
                // File.delete removes a directory only when it is empty; a failure is just logged
                // in debug builds.
                if (this.key != null) {
                    CacheManager mgr = CacheManager.getInstance();
                    Cache cache = mgr.loadCache(this.key, this.group);
                    if (cache != null) {
                        cache.clear();
                        cache.commit();
                        File cacheBase = new File(mgr.getLocalDir(this.key, this.group));
                        if (cacheBase.exists() && !cacheBase.delete() && Env.isDebug() && MessageLog.isDebug()) {
                            MessageLog.d("CacheManager", "[" + this.group + "," + this.key + "]cache dir delete failed.");
                        }
                    }
                }

            }
        }
    }

    /**
     * Stored form of the registry. The static version is not part of the serialized state. The
     * fixed serialVersionUID lets compatible field changes still read old bytes; when reading
     * fails, load() falls back to an empty recorder.
     */
    public static class CacheRecorder implements Serializable {
        public static transient volatile IpChange $ipChange;
        private static final long serialVersionUID = 7230629563435315240L;
        public static int version = 1;
        public String ext;
        public int id = 0;
        @NonNull
        public Map<String, Cache<String, CacheObject>> groupSupport = new HashMap();
        @NonNull
        public Map<String, CacheObject> simpleSupport = new HashMap();

        public CacheRecorder() {
        }
    }
}
