/*
 * Keeps DXWidgetNode objects in named LRU caches owned by one shared instance, so a node built for
 * a request can be looked up again. putNode and getNode both check the name and request with
 * CacheKeyValidator, pick a cache through resolveCacheName and form the entry key with buildKey,
 * all while holding the lock on the caches map. The constructor registers only the "public_cache"
 * cache, so other names fall back to it. Each method first hands its call to a non-null $ipChange
 * through ipc$dispatch and returns that result instead of running its own body.
 */
package app.media;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXCacheConfig;
import app.media.MtopRequestBuilder;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;
import java.util.Map;

public class WidgetNodeCache {
    private final String defaultCacheKey = "public_cache";

    public static volatile transient IpChange $ipChange;
    /**
     * Maps cache name to its LruCache. putNode and getNode read it only while synchronized on this
     * map, including the read inside resolveCacheName.
     */
    private final Map<String, LruCache<String, DXWidgetNode>> caches = new HashMap<>();

    private WidgetNodeCache() {
        initCaches();
    }

    public static class InstanceHolder {
        public static volatile transient IpChange $ipChange;
        /**
         * Created once, when InstanceHolder is first initialized, which the JVM runs a single time
         * even with concurrent callers.
         */
        private static final WidgetNodeCache instance = new WidgetNodeCache();

        public static WidgetNodeCache getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (WidgetNodeCache) ipChange.ipc$dispatch("a.()Ltb/cjz;", new Object[0]);
            }
            return instance;
        }
    }

    private void initCaches() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The capacity of 100 counts entries, because LruCache's default sizeOf is 1 per
            // entry. Adding a 101st entry evicts the least recently used one.
            this.caches.put("public_cache", new LruCache<>(100));
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public static WidgetNodeCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WidgetNodeCache) ipChange.ipc$dispatch("a.()Ltb/cjz;", new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    public void putNode(String cacheConfigName, MtopRequestBuilder dinamicXRequest, DXWidgetNode widgetNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)V", new Object[]{this, cacheConfigName, dinamicXRequest, widgetNode});
        } else if (CacheKeyValidator.isValid(cacheConfigName, dinamicXRequest) && widgetNode != null) {
            synchronized (this.caches) {
                LruCache<String, DXWidgetNode> currentScreenCache = this.caches.get(resolveCacheName(cacheConfigName));
                if (currentScreenCache != null) {
                    // An existing entry under the same key is replaced.
                    currentScreenCache.put(buildKey(cacheConfigName, dinamicXRequest), widgetNode);
                }
            }
        }
    }

    public DXWidgetNode getNode(String cacheConfigName, MtopRequestBuilder dinamicXRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, cacheConfigName, dinamicXRequest});
        } else if (!CacheKeyValidator.isValid(cacheConfigName, dinamicXRequest)) {
            return null;
        } else {
            synchronized (this.caches) {
                LruCache<String, DXWidgetNode> currentScreenCache = this.caches.get(resolveCacheName(cacheConfigName));
                if (currentScreenCache != null) {
                    // A miss returns null.
                    return currentScreenCache.get(buildKey(cacheConfigName, dinamicXRequest));
                }
                return null;
            }
        }
    }

    // Entry key combines the prefix, the request identifier and the current screen width.
    private String buildKey(String bizPrefix, MtopRequestBuilder dinamicXRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For example, prefix "home", identifier "abc" and width 1080 give "homeabc_1080". The
            // caller passes the unresolved name, so prefixes that fall back to "public_cache"
            // still get distinct keys there.
            return bizPrefix + dinamicXRequest.getIdentifier() + "_" + DimenUtil2.getScreenWidth(DXCacheConfig.getContext());
        }
        return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/android/dinamicx/template/download/f;)Ljava/lang/String;", new Object[]{this, bizPrefix, dinamicXRequest});
    }

    // Falls back to the shared cache when no cache is registered under the given name.
    private String resolveCacheName(@NonNull String bizPrefix) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For example, "home" resolves to "public_cache" unless a cache named "home" is
            // registered.
            return this.caches.get(bizPrefix) == null ? "public_cache" : bizPrefix;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, bizPrefix});
    }
}
