/*
 * Lazily created singleton holding recent MtopResponse objects in an LruCache, keyed by a string
 * built from id, file id and biz code. putResponse stores or refreshes an entry with the current
 * time, and getResponse returns it only while its age is within the configured validity interval;
 * both do nothing when the config disables the cache.
 */
package app.media;

import android.util.Log;
import android.util.LruCache;

import mtopsdk.mtop.domain.MtopResponse;

public class QueryCacheManager {
    private static QueryCacheManager INSTANCE = null;


    public LruCache<String, CacheEntry> cache;


    private QueryCacheManager() {
        cache = new LruCache<String, CacheEntry>(PlayerConfig.getVideoQueryCacheMaxCount());
    }

    public static QueryCacheManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new QueryCacheManager();
        }
        return INSTANCE;
    }

    public MtopResponse getResponse(String key) {
        if (cache == null || !PlayerConfig.isVideoQueryCacheEnabled()) {
            return null;
        }
        CacheEntry entry = cache.get(key);
        // Stale entries stay in the cache until the next putResponse refreshes them; with a 60000
        // ms interval, an entry 60001 ms old returns null.
        if (entry == null || entry.getAge() > PlayerConfig.getVideoQueryCacheValidateInterval()) {
            Log.e("VideoQueryCacheManager", (entry == null ? "no cache:" : "cache invalidate:") + key);
            return null;
        } else {
            Log.e("VideoQueryCacheManager", "has cache:" + key);
            return entry.response;
        }
    }

    public String buildKey(String id, String fileId, String bizCode) {
        // Example: id a, fileId b and bizCode c give the key a_b_c.
        return id + "_" + fileId + "_" + bizCode;
    }

    public static class CacheEntry {
        public long timestamp;
        public MtopResponse response;

        private CacheEntry() {

        }

        public long getAge() {
            return System.currentTimeMillis() - timestamp;
        }
    }

    public void putResponse(String key, MtopResponse response) {
        if (cache == null || !PlayerConfig.isVideoQueryCacheEnabled()) {
            return;
        }
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            cache.put(key, entry);
            Log.e("VideoQueryCacheManager", "putCache:" + key);
        }
        entry.response = response;
        entry.timestamp = System.currentTimeMillis();
    }
}
