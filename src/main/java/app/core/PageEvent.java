/*
 * Payload for refresh and load-more events: a result callback, an optional page context and a
 * cache key.
 */
package app.core;

import com.taobao.android.bifrost.data.ResultCallback;

public class PageEvent {

    public ResultCallback request;
    public PageContext cacheData;
    public String cacheKey;

}
