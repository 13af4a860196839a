/*
 * Loads a paged feed through MtopRequester and pushes the results into the page view supplied by
 * SimplePagePresenter. The first-page path parses the response into a PageUiModel and keeps its
 * "page" object as pageInfo. It renders only the first entry of the "data" array and reports the
 * "total" count to the owning fragment. The next-page path sends pageInfo back as request
 * parameters, merged with requestParams, and appends the returned entry. Both paths share the
 * mtopRequest field, so each new request cancels the one in flight, and loadPage supplies the
 * fragment that receives the count.
 */
package com.taobao.homeai.myhome.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.myhome.PageUiModel;
import com.taobao.homeai.simplepage.SimplePagePresenter;

import java.util.HashMap;

/**
 * 我的动态Presenter
 */
public class DynamicFeedPresenter extends SimplePagePresenter {
    /**
     * Holds the model from network responses only: a first-page network response replaces it and
     * later pages merge into it, while cached responses never touch it.
     */
    public PageUiModel pageModel;
    private MyHomeDynamicFragment fragment = null;
    /**
     * Keeps the last "total" seen, so a response whose page info lacks "total" reports the
     * previous value to the fragment.
     */
    private int total = 0;

    @Override
    public void loadFirstPage() {
        // NET_ONLY bypasses the cache, so a first load always goes to the network.
        this.requestPage(NetStrategy.NET_ONLY);
    }

    public void loadPage(String msCode, HashMap<String, String> params, String namespace, MyHomeDynamicFragment fragment) {
        // Stores msCode, params and namespace for later requests; the fragment saved next is the
        // one told the count on every first-page response.
        super.init(msCode, params, namespace);
        this.fragment = fragment;
    }

    @Override
    public void loadFromCache() {
        // With CACHE_NET the callback may get a response flagged isCache, which is rendered but
        // does not replace pageModel.
        this.requestPage(NetStrategy.CACHE_NET);
    }

    public void requestPage(NetStrategy strategy) {
        // Cancelling keeps a slower, older first-page or next-page request from overwriting the
        // view after this one.
        if (mtopRequest != null) {
            mtopRequest.cancel();
        }
        if (getPageView() != null) {
            getPageView().showProgress();
            getPageView().hideErrorView();
        }
        // 发网络请求
        mtopRequest = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() == null) return;

                if (getPageView() != null) {
                    getPageView().hideProgress();
                }
                try {
                    getPageView().hideErrorView();
                    JSONObject model = JSONObject.parseObject(data);
                    PageUiModel pageModel = model.toJavaObject(PageUiModel.class);
                    // Cached responses are shown but not stored, so mergeData in loadNextPage only
                    // ever builds on network data.
                    if (!isCache) {
                        DynamicFeedPresenter.this.pageModel = pageModel;
                    }
                    // Overwritten on every success, cached or not; loadNextPage copies this object
                    // into its request parameters.
                    pageInfo = model.getJSONObject("page");
                    // Only the first element is used; a response without "data" throws here and
                    // lands in the catch, which shows the error view.
                    JSONObject cellData = model.getJSONArray("data").getJSONObject(0);

                    // 动态数
                    if (pageInfo != null && pageInfo.containsKey("total")) {
                        total = pageInfo.getInteger("total");
                    }

                    // Renders only when the first entry has a non-empty "items" array; for example
                    // {"items":[]} takes the empty-view branch instead.
                    if (cellData != null && cellData.size() != 0 && cellData.getJSONArray("items") != null && cellData.getJSONArray("items").size() != 0) {
                        getPageView().hideErrorView();
                        JSONArray dataModel = new JSONArray();
                        dataModel.add(cellData);
                        getPageView().renderFirstPage(dataModel);
                        getPageView().onResponse(model, true);

                        // 是否还有下一页
                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getPageView().showLoadMoreEnd(false);
                        } else {
                            getPageView().showLoadMoreEnd(true);
                        }

                        // 更新实例fragment
                        fragment.updateDynamicCount(total);
                    } else {
                        // The count is still reported on an empty result, so the fragment shows
                        // the latest total even when nothing is rendered.
                        fragment.updateDynamicCount(total);
                        getPageView().showEmptyView();
                        getPageView().onResponse(model, true);
                    }
                } catch (Exception exception) {
                    getPageView().showErrorView();
                    exception.printStackTrace();
                }

            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() == null) return;
                // If cells are already on screen, a failed refresh keeps them instead of replacing
                // them with the error view.
                if (getPageView().getCellCount() > 0) {
                    getPageView().showContentView();
                } else {
                    getPageView().showErrorView();
                }
                getPageView().hideProgress();
            }
        }, namespace);
        // The cache key joins "tac", msCode and the parameter string, so requests with different
        // parameters are cached separately.
        mtopRequest.sendWithStrategy(requestParams, strategy, "tac" + msCode + requestParams.toString());
    }

    @Override
    public void loadNextPage() {

        // Does nothing unless the last page info says more pages exist; with no first page loaded
        // yet, pageInfo is null and nothing is sent.
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // Round-trips pageInfo through a JSON string to get a map of paging fields for the
            // request.
            HashMap params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            // 构造一个新的mtop 来请求更多数据
            if (mtopRequest != null) {
                mtopRequest.cancel();
            }
            mtopRequest = new MtopRequester(msCode, new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                    if (getPageView() == null) return;

                    try {
                        JSONObject model = JSONObject.parseObject(data);
                        getPageView().onResponse(model, false);
                        // pageInfo is replaced before the cell check, so even an empty page
                        // updates the paging state used by the next call.
                        pageInfo = model.getJSONObject("page");
                        JSONObject cellData = model.getJSONArray("data").getJSONObject(0);

                        // Unlike the first page, only an empty entry ends load-more here; an entry
                        // with an empty "items" array is still rendered.
                        if (cellData == null || cellData.size() == 0) {
                            //如果数据为空，结束加载更多
                            getPageView().showLoadMoreEnd(true);
                        } else {
                            getPageView().hideErrorView();
                            JSONArray dataModel = new JSONArray();
                            dataModel.add(cellData);
                            getPageView().renderNextPage(dataModel);
                            PageUiModel pageModel = model.toJavaObject(PageUiModel.class);

                            // Merges only when a network-loaded first page exists to merge into.
                            if (!isCache && DynamicFeedPresenter.this.pageModel != null) {
                                DynamicFeedPresenter.this.pageModel.mergeData(pageModel);
                            }

                            if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                                getPageView().showLoadMoreEnd(false);
                            } else {
                                getPageView().showLoadMoreEnd(true);
                            }
                        }
                    } catch (Exception exception) {
                        getPageView().showErrorView();
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String data, boolean isCache) {
                    if (getPageView() == null) return;
                    // A failed next page shows a load-more error and leaves the rendered items in
                    // place.
                    getPageView().showLoadMoreError();
                }
            }, namespace);
            // requestParams are added after the paging fields, so a key present in both takes the
            // value from requestParams.
            params.putAll(requestParams);
            mtopRequest.sendWithFlag(params, false);
        }
    }
}
