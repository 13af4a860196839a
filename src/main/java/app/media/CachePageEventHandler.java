/*
 * On a load-more event, builds the next request from the stored one. It clones the request kept
 * under the payload's cacheKey, writes every field of the stored page node's root into the clone's
 * params, and sends the clone with the payload's callback. The stored request is left unchanged,
 * so each load-more starts from the original parameters plus the latest root values. It expects
 * both a request and data to be stored under the key.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.config.ContextCacheCenter;
import com.taobao.android.bifrost.data.RequestHelper;
import com.taobao.android.bifrost.data.model.node.PageNode;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.LoadMoreEvent;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.Subscriber2;

import java.util.HashMap;
import java.util.Set;

public class CachePageEventHandler implements Subscriber2<LoadMoreEvent> {

    @Override
    public EventResult handle(LoadMoreEvent loadMoreEvent) {
        CacheEvent cacheEvent = (CacheEvent)loadMoreEvent.getPayload();
        if(null != cacheEvent){
            // Cloning keeps the stored request intact; its params map is copied, so the loop below
            // edits only the copy.
            ICacheEntry cache = (ICacheEntry) ContextCacheCenter.getInstance().getRequest(cacheEvent.cacheKey).clone();
            copyRootToCache(cache, ContextCacheCenter.getInstance().getData(cacheEvent.cacheKey).getPageNode());
            RequestHelper.requestData(cache,cacheEvent.target);
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    private void copyRootToCache(ICacheEntry cache,PageNode dataNode){
        JSONObject data = dataNode.root;
        HashMap params = cache.getParams();
        Set<String> keys = data.keySet();
        // Root values override same-named params; for example root {"page":2} turns params
        // {"page":"1","q":"a"} into {"page":"2","q":"a"}, always as strings.
        for(String key: keys){
            if(params.containsKey(key)){
                params.remove(key);
            }

            params.put(key,data.getString(key));
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
