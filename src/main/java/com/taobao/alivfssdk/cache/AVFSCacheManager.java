// The file cache SDK's entry (com.taobao.alivfssdk.cache.AVFSCacheManager): one cache a module, kept as files in the app's cache folder.
package com.taobao.alivfssdk.cache;

import android.content.Context;

import com.taobao.homeai.AppContextProvider;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVFSCacheManager {
    private static final AVFSCacheManager INSTANCE = new AVFSCacheManager();
    private final Map<String, b> caches = new ConcurrentHashMap<String, b>();

    public static AVFSCacheManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextProvider.getContext();
    }

    public b cacheForModule(String module) {
        b cache = caches.get(module);
        if (cache == null) {
            cache = new b(new File(new File(getContext().getCacheDir(), "AVFSCache"), module));
            caches.put(module, cache);
        }
        return cache;
    }

    public b defaultCache() {
        return cacheForModule("AVFSDefault");
    }
}
