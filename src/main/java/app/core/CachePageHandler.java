/*
 * Main-thread subscriber for refresh events that reissues a page data request through the shared
 * context cache. The event payload is a PageEvent; when it carries a page context, that context is
 * first stored under the payload's cache key, and then whatever context is cached under that key
 * goes with the payload's callback to DataRequests.request.
 */
package app.core;

import com.taobao.android.bifrost.config.ContextCacheCenter;
import com.taobao.android.bifrost.data.DataRequests;
import com.taobao.android.bifrost.event.EventResult2;
import com.taobao.android.bifrost.event.EventSubscriber;
import com.taobao.android.bifrost.event.RefreshEvent;
import com.taobao.android.bifrost.event.ThreadMode;

public class CachePageHandler implements EventSubscriber<RefreshEvent> {

    @Override
    public EventResult2 handle(RefreshEvent message) {

        PageEvent payload = (PageEvent) message.getPayload();
        if (payload != null) {
            if (payload.cacheData != null) {
                ContextCacheCenter.getInstance().putHandler(payload.cacheKey, payload.cacheData);
            }
            DataRequests.request(ContextCacheCenter.getInstance().getHandler(payload.cacheKey), payload.request);
        }
        // Returns null rather than an EventResult, whether or not a request was made.
        return null;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
