/*
 * On a refresh event, optionally replaces the request stored under cacheKey and then reissues the
 * stored request to the payload's callback.
 */
package app.media;

import com.taobao.android.bifrost.config.ContextCacheCenter;
import com.taobao.android.bifrost.data.RequestHelper;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.RefreshEvent;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.Subscriber2;

public class CacheUpdateHandler implements Subscriber2<RefreshEvent> {

    @Override
    public EventResult handle(RefreshEvent refreshEvent) {
        CacheEvent cacheEvent = (CacheEvent)refreshEvent.getPayload();
        if(null != cacheEvent ){
            // With no new entry in the payload, the refresh reuses whatever request is already
            // stored for the key.
            if(null != cacheEvent.cache){
                ContextCacheCenter.getInstance().setRequest(cacheEvent.cacheKey,cacheEvent.cache);
            }
            RequestHelper.requestData(ContextCacheCenter.getInstance().getRequest(cacheEvent.cacheKey),cacheEvent.target);
        }
        return null;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
