/*
 * Main-thread subscriber for load-more events that requests further data with a copy of the cached
 * page context. It clones the context cached under the payload's key, overlays every top-level
 * field of the cached data's page node onto the copy's params, and sends the request with the
 * payload's callback. A null payload yields FAILURE with no request.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.config.ContextCacheCenter;
import com.taobao.android.bifrost.data.DataRequests;
import com.taobao.android.bifrost.data.model.node.PageNode;
import com.taobao.android.bifrost.event.EventResult;
import com.taobao.android.bifrost.event.EventResult2;
import com.taobao.android.bifrost.event.EventSubscriber;
import com.taobao.android.bifrost.event.LoadMoreEvent;
import com.taobao.android.bifrost.event.ThreadMode;

import java.util.HashMap;

public class PageMergeHandler implements EventSubscriber<LoadMoreEvent> {

    @Override
    public EventResult2 handle(LoadMoreEvent message) {

        PageEvent payload = (PageEvent) message.getPayload();
        if (payload != null) {

            // Cloning keeps the cached context unchanged by the merge below; the cache must
            // already hold both a context and data for this key.
            PageContext context = (PageContext) ContextCacheCenter.getInstance().getHandler(payload.cacheKey).clone();
            mergePageNode(context, ContextCacheCenter.getInstance().getData(payload.cacheKey).getPageNode());
            DataRequests.request(context, payload.request);

            return EventResult.SUCCESS;
        }

        return EventResult.FAILURE;
    }

    private void mergePageNode(PageContext context, PageNode pn) {
        JSONObject root = pn.root;
        HashMap params = context.getParams();

        for (String key : root.keySet()) {
            // Remove followed by put ends the same as put alone: the node's value, as a string,
            // replaces any existing parameter; e.g. params {page:1} with root {page:2} gives page
            // "2".
            if (params.containsKey(key)) {
                params.remove(key);
            }

            params.put(key, root.getString(key));
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
