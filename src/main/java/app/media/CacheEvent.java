package app.media;

import app.core.DataCallback2;

/**
 * Payload for refresh and load-more events. cacheKey selects the entry in ContextCacheCenter.
 */
public class CacheEvent {

    public DataCallback2 target;

    public ICacheEntry cache;

    public String cacheKey;
}
