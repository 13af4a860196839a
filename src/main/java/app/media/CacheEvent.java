package app.media;

import com.taobao.android.bifrost.data.DataCallback2;

/**
 * Payload for refresh and load-more events. cacheKey selects the entry in ContextCacheCenter.
 */
public class CacheEvent {

    public DataCallback2 target;

    public ICacheEntry cache;

    public String cacheKey;
}
