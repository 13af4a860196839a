package com.taobao.homeai.simplepage;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

/**
 * Loads a simple Liquid page over mtop, one business code (msCode) with its request params: the
 * first page (from cache, then the network), and further pages while the last "page" object says
 * hasNextPage. A reply is {"page": {...}, "data": [cards]}; the cards go to the PageView.
 */
public class SimplePagePresenter extends BasePresenter2<SimplePagePresenter.PageView> {

    public String msCode;
    public String namespace;
    public HashMap<String, String> requestParams = new HashMap<>();
    /** The "page" object of the last reply: the cursor of the next page. */
    public JSONObject pageInfo;
    /** When set, sent as the next page's cursor instead of pageInfo. */
    public JSONObject lastPageParams;
    public MtopRequester mtopRequest;

    /** Keeps the page's code, params and namespace, then loads the first page. */
    public void init(String msCode, HashMap<String, String> params, String namespace) {
        this.msCode = msCode;
        this.namespace = namespace;
        this.requestParams = params == null ? new HashMap<String, String>() : params;
        loadFromCache();
    }

    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    public PageView getPageView() {
        return getView();
    }

    public void loadFromCache() {
        requestFirstPage(NetStrategy.CACHE_NET);
    }

    public void loadFirstPage() {
        requestFirstPage(NetStrategy.NET_ONLY);
    }

    public void refresh() {
        loadFirstPage();
    }

    public void loadMore() {
        loadNextPage();
    }

    private void requestFirstPage(NetStrategy strategy) {
        if (mtopRequest != null) {
            mtopRequest.cancel();
        }
        if (getPageView() != null) {
            getPageView().showProgress();
            getPageView().hideErrorView();
        }
        mtopRequest = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() == null) {
                    return;
                }
                getPageView().hideProgress();
                try {
                    JSONObject model = JSONObject.parseObject(data);
                    pageInfo = model.getJSONObject("page");
                    JSONArray cards = model.getJSONArray("data");
                    if (cards == null || cards.isEmpty()) {
                        getPageView().showEmptyView();
                    } else {
                        getPageView().hideErrorView();
                        getPageView().renderFirstPage(cards);
                        getPageView().showLoadMoreEnd(!hasNextPage());
                    }
                    onPageLoaded(model, true);
                    getPageView().onResponse(model, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    getPageView().showErrorView();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() == null) {
                    return;
                }
                getPageView().hideProgress();
                if (getPageView().getCellCount() > 0) {
                    getPageView().showContentView();
                } else {
                    getPageView().showErrorView();
                }
            }
        }, namespace);
        mtopRequest.sendWithStrategy(requestParams, strategy, "tac" + msCode + requestParams.toString());
    }

    public void loadNextPage() {
        if (!hasNextPage()) {
            return;
        }
        JSONObject cursor = lastPageParams != null ? lastPageParams : pageInfo;
        HashMap params = JSONObject.parseObject(cursor.toJSONString(), HashMap.class);
        params.putAll(requestParams);
        if (mtopRequest != null) {
            mtopRequest.cancel();
        }
        mtopRequest = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() == null) {
                    return;
                }
                try {
                    JSONObject model = JSONObject.parseObject(data);
                    pageInfo = model.getJSONObject("page");
                    JSONArray cards = model.getJSONArray("data");
                    if (cards != null && !cards.isEmpty()) {
                        getPageView().renderNextPage(cards);
                    }
                    getPageView().showLoadMoreEnd(!hasNextPage());
                    onPageLoaded(model, false);
                    getPageView().onResponse(model, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    getPageView().showLoadMoreError();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String data, boolean isCache) {
                if (getPageView() != null) {
                    getPageView().showLoadMoreError();
                }
            }
        }, namespace);
        mtopRequest.sendWithFlag(params, false);
    }

    /** A page has come in (the first or a further one): for a presenter that keeps the pages it loaded. */
    public void onPageLoaded(JSONObject model, boolean firstPage) {
    }

    private boolean hasNextPage() {
        return pageInfo != null && pageInfo.getBooleanValue("hasNextPage");
    }

    /**
     * What a simple page shows: progress, the first and further pages of cards, and its empty,
     * error and load-more states.
     */
    public interface PageView extends BaseView2 {
        Context getContext();

        void showProgress();

        void hideProgress();

        void renderFirstPage(JSONArray result);

        void renderNextPage(JSONArray result);

        /** firstPage: the reply is the first page's (true) or a further page's. */
        void onResponse(JSONObject result, boolean firstPage);

        void showEmptyView();

        void showContentView();

        void showErrorView();

        void hideErrorView();

        int getCellCount();

        void showLoadMoreEnd(boolean noMore);

        void showLoadMoreError();
    }
}
