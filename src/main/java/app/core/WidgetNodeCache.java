/*
 * Keeps one shared instance that stores widget nodes in named LRU caches, each entry keyed by
 * cache name, template and screen width. put and get both check the name and template with
 * TemplateValidator, then, while holding a lock on the cache map, pick a cache with
 * resolveCacheName and build the key with buildKey. Only the default cache is ever created here,
 * so every name lands in it. Each method first reads the static $ipChange field and, if it is set,
 * passes the call and its arguments to ipc$dispatch instead of running its own body.
 */
package app.core;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches widget nodes in named LRU caches.
 */
public class WidgetNodeCache {

    public static transient volatile IpChange $ipChange;//hot-patch dispatch hook


    private final String defaultCacheKey = "public_cache";//default cache name

    /**
     * Guarded by locking on the map itself in put and get. resolveCacheName takes no lock of its
     * own and is only called while that lock is held.
     */
    private final Map<String, LruCache<String, DXWidgetNode>> cachesByName;//caches by name


    /**
     * Creates the default cache.
     */
    private WidgetNodeCache() {
        cachesByName = new HashMap<>();
        initCaches();
    }

    private void initCaches() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
        else {
            // The limit of 100 counts entries, because LruCache's default sizeOf gives each entry
            // a size of 1.
            cachesByName.put(defaultCacheKey, new LruCache<String, DXWidgetNode>(100));
        }
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;//hot-patch dispatch hook
        /**
         * Built when InstanceHolder is first loaded, and class initialization runs only once, so
         * one instance is shared.
         */
        private static final WidgetNodeCache instance = new WidgetNodeCache();

        public static  WidgetNodeCache getInstance()
        {
            return instance;
        }
    }


    public static WidgetNodeCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (WidgetNodeCache) ipChange.ipc$dispatch("a.()Ltb/bok;", new Object[]{});
        return InstanceHolder.getInstance();
    }


    public void put(String cacheName, com.taobao.android.dinamicx.template.download.f templateInfo, DXWidgetNode node){
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)V",new Object[]{this,cacheName,templateInfo,node});

        else {
            // A null node is dropped here, since LruCache.put throws on a null value.
            if (!TemplateValidator.isValid(cacheName, templateInfo) || node == null)
                return;

            synchronized (cachesByName) {
                LruCache<String, DXWidgetNode> cache = cachesByName.get(resolveCacheName(cacheName));
                if (cache != null) {
                    // The key keeps the caller's own name, so entries from different names sharing
                    // the default cache stay distinct.
                    cache.put(buildKey(cacheName, templateInfo), node);
                }

            }
        }

    }
    public DXWidgetNode get(String cacheName, com.taobao.android.dinamicx.template.download.f templateInfo){
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            return (DXWidgetNode)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;",new Object[]{this,cacheName,templateInfo});
        else {
            if (!TemplateValidator.isValid(cacheName, templateInfo))
                return null;

            synchronized (cachesByName) {
                LruCache<String, DXWidgetNode> cache = cachesByName.get(resolveCacheName(cacheName));
                if (cache != null) {
                    // A miss returns null, and a hit makes the entry most recently used.
                    return cache.get(buildKey(cacheName, templateInfo));
                }

            }

        }
        return null;
    }


    private String buildKey(String cacheName, com.taobao.android.dinamicx.template.download.f templateInfo)
    {
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;)Ljava/lang/String;",new Object[]{this, cacheName, templateInfo});
        else {
            // For example, name "home", an a() value of "t1" and width 1080 give "homet1_1080".
            // After a width change, old entries can no longer be reached and wait to be evicted.
            return cacheName + templateInfo.a() + "_" + DensityUtils5.getScreenWidth(com.taobao.android.dinamicx.v.c());
        }

    }


    // Falls back to the default cache when no cache has the given name.
    private String resolveCacheName(@NonNull String cacheName) {
            IpChange ipChange = $ipChange;
            if(ipChange!=null)
                return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,cacheName});
            else {
                // For example, an unknown name such as "detail" resolves to "public_cache".
                return cachesByName.get(cacheName) == null ? defaultCacheKey : cacheName;
            }

    }








}
