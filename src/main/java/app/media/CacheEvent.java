/*
 * Payload read by CachePageEventHandler and CacheUpdateHandler from their events.
 */
package app.media;

import com.taobao.android.bifrost.data.ResultCallback;

public class CacheEvent {

    public ResultCallback target;

    public ICacheEntry cache;

    public String cacheKey;
}
