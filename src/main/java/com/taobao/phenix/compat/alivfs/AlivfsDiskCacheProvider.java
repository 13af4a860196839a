/*
 * Supplies disk caches for the image library from a fixed table of five arena ids, each paired by
 * index with a name from "top1" to "top5". Caches are created lazily on first request and kept in
 * cacheMap, so repeated requests for one id return the same instance. getAll creates any missing
 * ones before returning them. initAlivfs initializes the shared AlivfsManager with the application
 * context if it is not yet initialized.
 */
package com.taobao.phenix.compat.alivfs;

import android.annotation.SuppressLint;
import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.AlivfsManager;
import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;
import com.taobao.phenix.intf.Phenix;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.core.LogUtil;

public class AlivfsDiskCacheProvider implements DiskCacheSupplier {
    /**
     * Parallel to CACHE_NAMES: the id at index i gets the name at index i, so both arrays must
     * keep the same length and order. For example, 51 sits at index 2 and gets "top3".
     */
    private static final int[] CACHE_IDS = {17, 34, 51, 68, 85};
    private static final String[] CACHE_NAMES = {"top1", "top2", "top3", "top4", "top5"};
    /**
     * Loop bound for both arrays, taken from CACHE_IDS alone.
     */
    private static final int CACHE_COUNT = CACHE_IDS.length;
    public static transient volatile IpChange $ipChange;
    @SuppressLint({"UseSparseArrays"})
    private Map<Integer, DiskCache> cacheMap;

    public AlivfsDiskCacheProvider() {
        this.cacheMap = new HashMap();
    }

    @Override // com.taobao.phenix.cache.disk.DiskCacheSupplier
    public DiskCache get(int arena) {
        // Not synchronized itself, but getCache is. getCache returns null for any id not in
        // CACHE_IDS.
        return getCache(arena);
    }

    @Override // com.taobao.phenix.cache.disk.DiskCacheSupplier
    public synchronized Collection<DiskCache> getAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Collection) ipChange.ipc$dispatch("a.()Ljava/util/Collection;", new Object[]{this});
        }
        // After this loop the map holds all five caches. The returned values() is a view backed by
        // cacheMap, not a copy.
        for (int i = 0; i < CACHE_COUNT; i++) {
            getOrCreateCache(CACHE_IDS[i], i);
        }
        return this.cacheMap.values();
    }

    public void initAlivfs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        try {
            // Calls init only while the manager reports it is not initialized. The cast assumes
            // Phenix's application context is an Application.
            if (!AlivfsManager.getInstance().isInitialized()) {
                AlivfsManager.getInstance().init((Application) Phenix.getInstance().getApplicationContext());
            }
        } catch (Throwable e) {
            LogUtil.e("DiskCache", "alivfs inited error=%s", e);
        }
    }

    public synchronized AlivfsDiskCache getCache(int id) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A linear search finds the index that picks the name. For example, getCache(68)
            // matches at index 3 and yields the "top4" cache, while an unknown id such as 20
            // yields null.
            for (int i = 0; i < CACHE_COUNT; i++) {
                if (CACHE_IDS[i] == id) {
                    return (AlivfsDiskCache) getOrCreateCache(id, i);
                }
            }
            return null;
        }
        return (AlivfsDiskCache) ipChange.ipc$dispatch("b.(I)Lcom/taobao/phenix/compat/alivfs/a;", new Object[]{this, new Integer(id)});
    }

    private synchronized DiskCache getOrCreateCache(int id, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DiskCache) ipChange.ipc$dispatch("a.(II)Lcom/taobao/phenix/cache/disk/b;", new Object[]{this, new Integer(id), new Integer(pos)});
        }
        // The cast holds because this method is the only place that puts into cacheMap, and it
        // puts only AlivfsDiskCache instances.
        AlivfsDiskCache cache = (AlivfsDiskCache) this.cacheMap.get(Integer.valueOf(id));
        // The check and the insert run under the same lock, so two threads asking for one id get
        // the same instance.
        if (cache == null) {
            cache = new AlivfsDiskCache(id, CACHE_NAMES[pos]);
            this.cacheMap.put(Integer.valueOf(id), cache);
        }
        return cache;
    }
}
