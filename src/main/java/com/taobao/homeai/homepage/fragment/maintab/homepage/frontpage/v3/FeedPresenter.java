/*
 * Loads a paged feed through an Mtop API and pushes the parsed results into a FeedView. bindFeed
 * stores the API name and feed container config and should run before any request, because both
 * callbacks use feedConfig without a null check. requestFeed and requestFeedCached only choose a
 * network strategy before handing off to fetchFeed, which sends the user id and renders the first
 * page. The "page" object of each successful response is kept in pageInfo, which loadNextPage then
 * sends back as its parameters, so next-page loads depend on an earlier successful response.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BaseView2;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.login4android.api.Login;

import java.util.HashMap;

import app.media.FeedsContainer;

public class FeedPresenter extends BasePresenter2<FeedPresenter.FeedView> {

    private FeedsContainer feedConfig;
    private String apiName;
    /**
     * Replaced on every parsed success of either request; null or a false "hasNextPage" makes
     * loadNextPage a no-op.
     */
    private JSONObject pageInfo;

    /**
     * Every call the presenter makes on this view is guarded by getView() != null, so responses
     * arriving after the view is detached are dropped.
     */
    public interface FeedView extends BaseView2 {
        void renderFeed(JSONArray data, boolean refresh, boolean hasNextPage);

        void appendFeed(JSONArray data);

        void finishRefresh();

        void finishLoadMore();

        void setNoMoreData(boolean noMore);

        void startLoading();

        void stopLoading();

        void showEmpty();

        void showErrorView();
    }

    public void bindFeed(String apiName, FeedsContainer feedConfig) {
        this.apiName = apiName;
        this.feedConfig = feedConfig;
        // An empty API name shows the empty state at once, but the values are still stored and
        // later requests are not blocked.
        if (TextUtils.isEmpty(apiName)) {
            if (getView() != null) {
                getView().showEmpty();
            }
        }
    }

    public void requestFeed(boolean refresh) {
        fetchFeed(refresh, NetStrategy.NET_ONLY);
    }

    /**
     * addNetwork true gives CACHE_NET and false gives CACHE_ONLY, while requestFeed always uses
     * NET_ONLY.
     */
    public void requestFeedCached(boolean refresh, boolean addNetwork) {
        if (addNetwork) {
            fetchFeed(refresh, NetStrategy.CACHE_NET);
        } else {
            fetchFeed(refresh, NetStrategy.CACHE_ONLY);
        }
    }

    private void fetchFeed(final boolean refresh, NetStrategy strategy) {
        MtopCallSender sender = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String data, boolean isCache) {
                // A null or empty response string is ignored entirely: no loading, empty or error
                // call reaches the view.
                if (getView() != null && !TextUtils.isEmpty(data)) {
                    getView().stopLoading();
                    try {
                        getView().startLoading();
                        JSONObject jsonResponse = JSONObject.parseObject(data);
                        // pageInfo is updated before the emptiness checks, so even an empty result
                        // changes what loadNextPage will do.
                        pageInfo = jsonResponse.getJSONObject("page");
                        JSONArray result = jsonResponse.getJSONArray("data");
                        // A missing "data" key leaves result null, and the size call throws into
                        // the catch below, giving the error path rather than the empty state.
                        if (result.size() == 0) {
                            getView().showEmpty();
                            return;
                        } else if (result.size() == 1) {
                            JSONObject itemObj = result.getJSONObject(0);
                            if (itemObj == null || itemObj.getJSONArray("items") == null || itemObj.getJSONArray("items").size() == 0) {
                                getView().showEmpty();
                                return;
                            }
                        }
                        // A missing "page" object means no next page, so the view is told there is
                        // no more data.
                        boolean hasNextPage = pageInfo != null && pageInfo.getBooleanValue("hasNextPage");
                        getView().renderFeed(result, refresh, hasNextPage);
                        if (hasNextPage) {
                            getView().setNoMoreData(false);
                        } else {
                            getView().setNoMoreData(true);
                        }
                    } catch (Exception e) {
                        getView().finishRefresh();
                        if (feedConfig.hasOnlyFooterCards()) {
                            getView().showErrorView();
                        }
                        getView().stopLoading();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String data, boolean isCache) {
                if (getView() != null) {
                    // A failed cache read leaves the refresh indicator running; only a failure
                    // that is not from cache finishes it.
                    if (!isCache) {
                        getView().finishRefresh();
                    }
                    if (feedConfig.hasOnlyFooterCards()) {
                        getView().showErrorView();
                    }
                    getView().stopLoading();
                }
            }
        }, "homeFollowFeed");
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("userId", Login.getUserId());
        // The string passed with the strategy is "tac" plus the API name plus the map's text, for
        // example API "a.b" and user "7" give "taca.b{userId=7}".
        sender.sendWithStrategy(apiParams, strategy, "tac" + apiName + apiParams.toString());
    }


    /**
     * Before any successful response, or after the last page, this does nothing.
     */
    public void loadNextPage() {
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // the page info of the last response is sent back as the request parameters
            HashMap<String, String> apiParams = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);

            MtopCallSender sender = new MtopCallSender(apiName, new MtopResultCallback() {
                @Override
                public void onSuccess(BaseMtopRequest request, String data, boolean isCache) {
                    if (getView() != null) {
                        try {
                            // Unlike the first page, an empty or missing data array goes straight
                            // to appendFeed, and a parse failure shows the error view.
                            JSONObject jsonResponse = JSONObject.parseObject(data);
                            pageInfo = jsonResponse.getJSONObject("page");
                            JSONArray result = jsonResponse.getJSONArray("data");
                            getView().appendFeed(result);
                            if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                                getView().setNoMoreData(false);
                            } else {
                                getView().setNoMoreData(true);
                            }
                        } catch (Exception e) {
                            getView().showErrorView();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(BaseMtopRequest request, String data, boolean isCache) {
                    // pageInfo is left unchanged on failure, so a retry asks for the same page
                    // again.
                    if (getView() != null) {
                        getView().finishLoadMore();
                    }
                }
            }, "homeFollowFeed");
            sender.send(apiParams, false);
        }
    }
}
