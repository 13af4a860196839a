package com.taobao.homeai.topic.ui.group;

import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;

import java.util.HashMap;

/**
 * Loads one feed tab of a group page, a page at a time, into its FeedsView: the first page when
 * the view attaches, the next while the reply's "page" says there is one.
 */
public class DataHandler {

    /** The group page's feed tab, as DataHandler fills it. */
    public interface FeedsView {
        void setFeeds(JSONArray feeds);

        void appendFeeds(JSONArray feeds);

        void removeFeed(String feedId);

        void showEmptyView();

        void showNetworkError();

        void hideErrorView();

        /** true once the list has reached its end. */
        void setLoadMoreState(boolean end);

        void showLoadMoreError();

        void resetState();

        void showGroupGuide(JSONObject welcomeArgs);

        void updatePostOperation(String postId, OperationEnum operation);
    }

    private String msCode;
    private String feedType;
    private HashMap<String, String> params = new HashMap<>();
    private JSONObject pageInfo;
    private MtopRequester request;
    private FeedsView view;

    public void init(String msCode, String scene, String feedType, HashMap<String, String> params) {
        this.msCode = msCode;
        this.feedType = feedType;
        this.params = params;
    }

    public void attachView(FeedsView view) {
        this.view = view;
        requestFirstPage(null);
    }

    public void detachView(FeedsView view) {
        if (this.view == view) {
            this.view = null;
        }
        cancel();
    }

    /** Shared-element transitions into a post need Lollipop. */
    public boolean isAnimEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void reload(boolean resetState) {
        refresh(null, false, resetState);
    }

    public void refresh(boolean showLoading, boolean resetState) {
        refresh(null, showLoading, resetState);
    }

    /** Loads the first page again, with extra parameters for this request only. */
    public void refresh(HashMap<String, String> extra, boolean showLoading, boolean resetState) {
        if (resetState && view != null) {
            view.resetState();
        }
        requestFirstPage(extra);
    }

    private void requestFirstPage(HashMap<String, String> extra) {
        HashMap<String, String> map = new HashMap<>(params);
        if (extra != null) {
            map.putAll(extra);
        }
        send(map, true);
    }

    public void loadMore() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            if (view != null) {
                view.setLoadMoreState(true);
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
        cancel();
        request = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (view == null) {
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
                boolean end = pageInfo == null || !pageInfo.getBooleanValue("hasNextPage");
                view.hideErrorView();
                if (firstPage) {
                    if (feeds == null || feeds.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.setFeeds(feeds);
                    }
                    view.showGroupGuide(result.getJSONObject("extra"));
                } else {
                    view.appendFeeds(feeds);
                }
                view.setLoadMoreState(end);
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String response, boolean isCache) {
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.showNetworkError();
                } else {
                    view.showLoadMoreError();
                }
            }
        }, feedType);
        request.sendWithFlag(map, false);
    }
}
