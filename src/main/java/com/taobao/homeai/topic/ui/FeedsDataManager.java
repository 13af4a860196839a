package com.taobao.homeai.topic.ui;

import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.topic.common.OperationEnum;
import com.taobao.homeai.topic.ui.model.localfeed.FeedModel;

import java.util.HashMap;

/**
 * Loads one feed tab of the old topic page, a page at a time, into its FeedsDataCallback: the
 * first page on requestFeeds, reload or refresh, the next while the reply's "page" says there is
 * one.
 */
public class FeedsDataManager {

    /** The topic page's feed tab, as FeedsDataManager and the post menu fill it. */
    public interface FeedsDataCallback {
        /** The first page, in place of what the list held. */
        void appendFeeds(JSONArray feeds);

        /** A next page, after what the list holds. */
        void addPostFeeds(JSONArray feeds);

        void updateFeed(String localId, String postId, JSONObject feed);

        boolean insertFeed(boolean refreshBeforePost, FeedModel model);

        void removeFeed(String postId);

        void showEmptyView();

        void showErrorView();

        void showContentView();

        /** true once the list has reached its end. */
        void updateLoadMoreState(boolean isEnd);

        /** A next page failed: the list keeps a retry cell at the end. */
        void scrollToLastItem();

        void resetLoadingState();

        void updateOperation(String postId, OperationEnum operation);
    }

    private FeedsDataCallback callback;
    private String msCode;
    private String feedType;
    private HashMap<String, String> params = new HashMap<>();
    private JSONObject pageInfo;
    private MtopRequester request;

    public void setCallback(FeedsDataCallback callback) {
        this.callback = callback;
    }

    /** Lets the callback go (the page is closing) and drops the request in flight. */
    public void registerCallback(FeedsDataCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
        cancel();
    }

    public void requestFeeds(String msCode, String bizCode, String feedType, HashMap<String, String> params) {
        this.msCode = msCode;
        this.feedType = feedType;
        if (params != null) {
            this.params = params;
        }
        send(new HashMap<>(this.params), true);
    }

    /** Shared-element transitions into a post need Lollipop. */
    public boolean shouldAddAnimViews() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void reload(boolean resetState) {
        refreshWithParams(null, false, resetState);
    }

    public void refresh(boolean showLoading, boolean resetState) {
        refreshWithParams(null, showLoading, resetState);
    }

    /** Loads the first page again, with extra parameters for this request only. */
    public void refreshWithParams(HashMap<String, String> extra, boolean showLoading, boolean resetState) {
        if (resetState && callback != null) {
            callback.resetLoadingState();
        }
        HashMap<String, String> map = new HashMap<>(params);
        if (extra != null) {
            map.putAll(extra);
        }
        send(map, true);
    }

    public void loadMore() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            if (callback != null) {
                callback.updateLoadMoreState(true);
            }
            return;
        }
        // the last page object is the cursor, with the tab's parameters on top
        HashMap<String, String> map = new HashMap<>();
        for (String key : pageInfo.keySet()) {
            map.put(key, pageInfo.getString(key));
        }
        map.putAll(params);
        send(map, false);
    }

    private void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void send(HashMap<String, String> map, final boolean firstPage) {
        if (msCode == null) {
            return;
        }
        cancel();
        request = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (callback == null) {
                    return;
                }
                JSONObject result;
                try {
                    result = JSONObject.parseObject(response);
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    onRequestFailure(mtopRequest, response, isCache);
                    return;
                }
                pageInfo = result.getJSONObject("page");
                JSONArray feeds = result.getJSONArray("data");
                if (firstPage) {
                    callback.resetLoadingState();
                    if (feeds == null || feeds.isEmpty()) {
                        callback.showEmptyView();
                        return;
                    }
                    callback.appendFeeds(feeds);
                } else {
                    callback.addPostFeeds(feeds);
                }
                callback.updateLoadMoreState(pageInfo == null || !pageInfo.getBooleanValue("hasNextPage"));
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (callback == null) {
                    return;
                }
                if (firstPage) {
                    callback.resetLoadingState();
                    callback.showErrorView();
                } else {
                    callback.scrollToLastItem();
                }
            }
        }, feedType);
        request.sendWithFlag(map, false);
    }
}
