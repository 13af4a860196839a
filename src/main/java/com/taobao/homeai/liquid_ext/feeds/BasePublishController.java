package com.taobao.homeai.liquid_ext.feeds;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;

import android.os.Build;

import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

import app.media.FeedsContainer;

/**
 * Loads a feed page by page: the first page from its url with its params, each next page on
 * request, and hands the cards ("data" of the response) and the states (loading, empty, error,
 * no more pages) to its callback, the feed's view.
 */
public class BasePublishController extends BasePresenter2<BasePublishController.Ui> {

    /**
     * The view side as a fragment binds it to this presenter (its setView).
     */
    public interface Ui extends Callback, BaseView2 {
    }

    /**
     * The view side of a feed, told what to show as pages arrive.
     */
    public interface Callback {
        void renderFirstPage(JSONArray cards, boolean fromCache);

        void updateFirstPage(JSONArray cards, boolean fromCache);

        void renderFakePage(JSONArray cards);

        void renderNextPage(JSONArray cards);

        void showEmptyView(JSONArray cards);

        void showErrorView(String bizCode, String errorMsg);

        void hideErrorView();

        void showLoadMoreEnd(boolean success);

        void showLoadMoreEndDelayed(boolean success, long delayMills);

        void showLoadMoreError();

        void showLoading();

        void hideLoading();

        HashMap<String, String> beforeRequestFirstPage(HashMap<String, String> rawParams);

        String getFirstRequestCacheKey(HashMap<String, String> rawParams);

        HashMap<String, String> beforeRequestNextPage(HashMap<String, String> rawParams);

        void onResponse(JSONObject response, boolean success, boolean isNextPage, boolean needMainThread);

        FeedsContainer getLayoutContainer();

        void setPreLoadCount(int count);

        void loadMoreHideFooter();
    }

    private Callback callback;
    private String firstPageUrl;
    private HashMap<String, String> firstPageParams;
    private String bizCode;
    private NetStrategy netStrategy;
    private String nextPageUrl;
    private boolean nextPageCached;
    private boolean lazyLoad;
    private boolean loadingNext;
    private boolean hasMore = true;
    private int pageIndex;
    private MtopRequester firstPageRequest;
    private MtopRequester nextPageRequest;
    private boolean sharedTransitionEnabled;
    private boolean glab;
    private JSONObject lastPageParam;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setView(Ui view) {
        super.setView(view);
        if (view != null) {
            this.callback = view;
        }
    }

    public void setSharedTransitionEnabled(boolean enabled) {
        this.sharedTransitionEnabled = enabled;
    }

    public boolean isSharedTransitionEnabled() {
        return sharedTransitionEnabled;
    }

    /** Whether the page enters with the shared-element transition (played from API 26 on). */
    public boolean hasTransition() {
        return sharedTransitionEnabled && Build.VERSION.SDK_INT >= 26;
    }

    /** Marks the feed as the Glab one. */
    public void setGlab(boolean glab) {
        this.glab = glab;
    }

    /** The "page" object of the last page received, or null before any. */
    public JSONObject getLastPageParam() {
        return lastPageParam;
    }

    /** Shows the given cards as the first page, as a response would; total is not used. */
    public void setFirstPageData(JSONArray cards, JSONObject page, int total) {
        lastPageParam = page;
        pageIndex = 0;
        hasMore = true;
        showFirstPage(cards);
    }

    private void showFirstPage(JSONArray cards) {
        if (cards == null || cards.isEmpty()) {
            callback.showEmptyView(cards == null ? new JSONArray() : cards);
        } else {
            callback.hideErrorView();
            callback.renderFirstPage(cards, false);
        }
    }

    public void init(String firstPageUrl, HashMap<String, String> firstPageParams, String bizCode, NetStrategy netStrategy) {
        this.firstPageUrl = firstPageUrl;
        this.firstPageParams = firstPageParams;
        this.bizCode = bizCode;
        this.netStrategy = netStrategy;
    }

    public void setNextPage(String nextPageUrl, boolean cached) {
        this.nextPageUrl = nextPageUrl;
        this.nextPageCached = cached;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void requestFirstPage() {
        requestPage(firstPageUrl, firstPageParams, netStrategy);
    }

    /** Loads the first page again from the url, which replaces what the feed shows. */
    public void requestPage(String url, HashMap<String, String> params, NetStrategy strategy) {
        HashMap<String, String> request = callback.beforeRequestFirstPage(params == null ? new HashMap<String, String>() : new HashMap<>(params));
        String cacheKey = callback.getFirstRequestCacheKey(request);
        pageIndex = 0;
        hasMore = true;
        callback.showLoading();
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
        }
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
        loadingNext = false;
        firstPageRequest = new MtopRequester(url, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest baseRequest, String data, boolean isCacheData) {
                callback.hideLoading();
                JSONObject response = parse(data);
                lastPageParam = response == null ? null : response.getJSONObject("page");
                showFirstPage(response == null ? null : response.getJSONArray("data"));
                callback.onResponse(response == null ? new JSONObject() : response, true, false, true);
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseRequest, String error, boolean isEmptyResponse) {
                callback.hideLoading();
                callback.showErrorView(bizCode, error);
                callback.onResponse(new JSONObject(), false, false, true);
            }
        }, bizCode);
        firstPageRequest.sendWithStrategy(request, strategy == null ? NetStrategy.NET_ONLY : strategy, cacheKey);
    }

    /** Asks for the page after the last one; does nothing while one is on its way or none is left. */
    public void loadNextPage() {
        if (loadingNext || !hasMore) {
            return;
        }
        loadingNext = true;
        HashMap<String, String> params = firstPageParams == null ? new HashMap<String, String>() : new HashMap<>(firstPageParams);
        params.put("pageIndex", String.valueOf(pageIndex + 1));
        params = callback.beforeRequestNextPage(params);
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
        }
        nextPageRequest = new MtopRequester(nextPageUrl != null ? nextPageUrl : firstPageUrl, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest baseRequest, String data, boolean isCacheData) {
                loadingNext = false;
                JSONObject response = parse(data);
                if (response != null && response.getJSONObject("page") != null) {
                    lastPageParam = response.getJSONObject("page");
                }
                JSONArray cards = response == null ? null : response.getJSONArray("data");
                if (cards == null || cards.isEmpty()) {
                    hasMore = false;
                    callback.showLoadMoreEnd(true);
                } else {
                    pageIndex++;
                    callback.renderNextPage(cards);
                    callback.showLoadMoreEnd(false);
                }
                callback.onResponse(response == null ? new JSONObject() : response, true, true, true);
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseRequest, String error, boolean isEmptyResponse) {
                loadingNext = false;
                callback.showLoadMoreError();
                callback.onResponse(new JSONObject(), false, true, true);
            }
        }, bizCode);
        nextPageRequest.sendWithStrategy(params, nextPageCached ? NetStrategy.CACHE_NET : NetStrategy.NET_ONLY, null);
    }

    private static JSONObject parse(String data) {
        try {
            return JSONObject.parseObject(data);
        } catch (Exception e) {
            return null;
        }
    }
}
