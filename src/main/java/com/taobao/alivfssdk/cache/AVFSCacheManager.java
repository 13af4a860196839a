// The file cache SDK's entry (com.taobao.alivfssdk.cache.AVFSCacheManager): one cache a module, kept as files in the app's cache folder.
package com.taobao.alivfssdk.cache;

import android.content.Context;

import com.taobao.homeai.AppContextProvider;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVFSCacheManager {
    private static final AVFSCacheManager INSTANCE = new AVFSCacheManager();
    private final Map<String, MultiStorageCache> caches = new ConcurrentHashMap<String, MultiStorageCache>();

    public static AVFSCacheManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextProvider.getContext();
    }

    public MultiStorageCache cacheForModule(String module) {
        MultiStorageCache cache = caches.get(module);
        if (cache == null) {
            synchronized (caches) {
                cache = caches.get(module);
                if (cache == null) {
                    cache = new MultiStorageCache(module, new File(new File(getContext().getCacheDir(), "AVFSCache"), module));
                    caches.put(module, cache);
                }
            }
        }
        return cache;
    }

    public MultiStorageCache defaultCache() {
        return cacheForModule("AVFSDefault");
    }
}
