/*
 * Collects action URLs for posts whose content type is post. On dispatch it queues one Coordinator
 * task for each post not yet seen, and that task sends a request only when the URL path is
 * /drawer. onPostAdded and onPostRemoved edit the pending map. dispatchDrawerActions walks the map
 * and marks each post it visits, so a later dispatch skips that post even after it is removed and
 * added again.
 */
package app.core;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.task.Coordinator;

import java.util.HashMap;
import java.util.HashSet;

public class PostDrawerDispatcher {
    private ArrayMap<Long, String> postActionUrls = new ArrayMap<>();//<postId,actionUrl>
    // Posts whose drawer request was already sent, so each is requested only once
    private HashSet<Long> handledPostIds = new HashSet<>();

    /**
     * Ignored unless postId is present and contentTypeName equals post, case-insensitively. An
     * empty actionUrl is not stored, and adding the same id again replaces its URL.
     */
    public void onPostAdded(JSONObject postInfo) {
        if (postInfo != null && postInfo.containsKey("contentTypeName")) {
            String contentTypeName = postInfo.getString("contentTypeName");
            Long postId = postInfo.getLong("postId");
            if (postId != null) {
                if (!TextUtils.isEmpty(contentTypeName) && "post".equalsIgnoreCase(contentTypeName)) {
                    if (postInfo.containsKey("itemInfo")) {
                        String actionUrl = postInfo.getJSONObject("itemInfo").getString("actionUrl");
                        if (!TextUtils.isEmpty(actionUrl)) {
                            postActionUrls.put(postId, actionUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the same type and id checks as onPostAdded. handledPostIds keeps the id, so removing
     * a post does not allow a second request.
     */
    public void onPostRemoved(JSONObject postInfo) {
        if (postInfo != null && postInfo.containsKey("contentTypeName")) {
            String contentTypeName = postInfo.getString("contentTypeName");
            Long postId = postInfo.getLong("postId");
            if (postId != null) {
                if (!TextUtils.isEmpty(contentTypeName) && "post".equalsIgnoreCase(contentTypeName)) {
                    postActionUrls.remove(postId);
                }
            }
        }
    }


    public void dispatchDrawerActions() {
        for (int i = 0; i < postActionUrls.size(); ++i) {
            final Long postId = postActionUrls.keyAt(i);
            // The id is marked before its URL is checked, so a post is never retried even if its
            // URL is empty or not a drawer path.
            if (!handledPostIds.contains(postId)) {
                handledPostIds.add(postId);
                final String actionUrl = postActionUrls.get(postId);
                if (!TextUtils.isEmpty(actionUrl)) {
                    Coordinator.execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse(actionUrl);
                            // The path must match exactly, ignoring case. For example,
                            // pageName=home in the query gives the page string "PageDrawer-home",
                            // and a query without pageName gives "PageDrawer".
                            if ("/drawer".equalsIgnoreCase(uri.getPath())) {
                                String msCode = uri.getQueryParameter("msCode");
                                String pageName = uri.getQueryParameter("pageName");
                                String pageStr = "PageDrawer";
                                if (!TextUtils.isEmpty(pageName)) {
                                    pageStr += ("-" + pageName);
                                }
                                HashMap<String, String> params = new HashMap<>();
                                // Every query parameter, including msCode and pageName, goes into
                                // the request; for a repeated key, only its first value is kept.
                                for (String key : uri.getQueryParameterNames()) {
                                    params.put(key, uri.getQueryParameter(key));
                                }

                                final MtopCallSender sender = new MtopCallSender(msCode, null, pageStr);
                                sender.sendWithStrategy(params, NetStrategy.CACHE_NET, String.valueOf(postId));
                            }
                        }
                    });
                }
            }
        }
    }
}
