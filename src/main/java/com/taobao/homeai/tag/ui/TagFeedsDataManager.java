package com.taobao.homeai.tag.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;

import java.util.HashMap;

/**
 * Loads a tag page's feed a page at a time for its TagFeedsPanel: the first page on loadData or
 * reload, the next while the reply's "page" says there is one. The keyword, once set, goes with
 * every request.
 */
public class TagFeedsDataManager {

    /** The tag feed panel, as TagFeedsDataManager fills it. */
    public interface TagFeedsDataListener {
        void onDataLoaded(JSONArray feeds);

        void onMoreDataLoaded(JSONArray feeds);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        /** true once the list has reached its end. */
        void onLoadFinished(boolean noMore);

        /** A next page failed: the panel keeps a retry cell at the end. */
        void scrollToLastItem();

        /** A first page is in: the overlays go. */
        void onRefresh();
    }

    private TagFeedsDataListener listener;
    private String msCode;
    private String pageName;
    private String feedsType;
    private HashMap<String, String> params = new HashMap<>();
    private String keyword;
    private JSONObject page;
    private MtopRequester request;

    public void setListener(TagFeedsDataListener listener) {
        this.listener = listener;
    }

    public void loadData(String msCode, String pageName, String feedsType, HashMap<String, String> params) {
        this.msCode = msCode;
        this.pageName = pageName;
        this.feedsType = feedsType;
        if (params != null) {
            this.params = params;
        }
        send(firstPageParams(), true);
    }

    public void reload(boolean resetPage) {
        if (resetPage) {
            page = null;
        }
        send(firstPageParams(), true);
    }

    public void loadMore() {
        if (page == null || !page.getBooleanValue("hasNextPage")) {
            if (listener != null) {
                listener.onLoadFinished(true);
            }
            return;
        }
        // the last page object is the cursor, with the feed's parameters on top
        HashMap<String, String> map = new HashMap<>();
        for (String key : page.keySet()) {
            map.put(key, page.getString(key));
        }
        map.putAll(firstPageParams());
        send(map, false);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** The last reply's page object, the gallery's cursor for more pictures. */
    public JSONObject getPage() {
        return page;
    }

    /** Shared-element transitions into a post need Lollipop. */
    public boolean isTransitionEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private HashMap<String, String> firstPageParams() {
        HashMap<String, String> map = new HashMap<>(params);
        map.put("feedsType", feedsType);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        return map;
    }

    private void send(HashMap<String, String> map, final boolean firstPage) {
        if (request != null) {
            request.cancel();
        }
        request = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (listener == null) {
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
                page = result.getJSONObject("page");
                JSONArray feeds = result.getJSONArray("data");
                listener.hideErrorView();
                if (firstPage) {
                    listener.onRefresh();
                    if (feeds == null || feeds.isEmpty()) {
                        listener.showEmptyView();
                        return;
                    }
                    listener.onDataLoaded(feeds);
                } else {
                    listener.onMoreDataLoaded(feeds);
                }
                listener.onLoadFinished(page == null || !page.getBooleanValue("hasNextPage"));
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (listener == null) {
                    return;
                }
                if (firstPage) {
                    listener.onRefresh();
                    listener.showErrorView();
                } else {
                    listener.scrollToLastItem();
                }
            }
        }, pageName);
        request.sendWithFlag(map, false);
    }
}
