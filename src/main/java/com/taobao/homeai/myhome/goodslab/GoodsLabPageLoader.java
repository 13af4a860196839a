/*
 * Loads a paged goods-lab list over MTOP and pushes the results into the page view inherited from
 * SimplePagePresenter. loadWithParams must run first: it stores msCode, requestParams and
 * namespace through init and keeps the fragment that receives the total count. loadFirstPage and
 * loadFromCache both go through requestPage, differing only in NetStrategy, while loadNextPage
 * sends the last "page" object back as request parameters. Each request cancels the one held in
 * mtopRequest, and both success callbacks overwrite the shared pageInfo, whose "hasNextPage" gates
 * further paging. When a $ipChange hook is set, every method hands its arguments to it and skips
 * its own body.
 */
package com.taobao.homeai.myhome.goodslab;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.myhome.PageUiModel;
import com.taobao.homeai.simplepage.SimplePagePresenter;

import java.util.HashMap;

public class GoodsLabPageLoader extends SimplePagePresenter {

    /**
     * Null by default, so the instanceof checks fail and each method runs its own body; once set,
     * each method's call goes to ipc$dispatch instead.
     */
    public transient static volatile IpChange $ipChange;
    private MyHomeGoodsLabFragment fragment;
    public PageUiModel pageModel;
    /**
     * Filled from "page.total" of a first-page response; starts at 0 and keeps its previous value
     * when a response has no "total" key.
     */
    private int total = 0;

    /**
     * Static accessor that takes the loader explicitly so the anonymous callbacks can write the
     * field; returns the value it stored.
     */
    public static int setTotal(GoodsLabPageLoader loader, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/goodslab/a;I)I", new Object[]{loader, Integer.valueOf(value)})).intValue();
        }
        loader.total = value;
        return value;
    }

    public static int getTotal(GoodsLabPageLoader loader) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/goodslab/a;)I", new Object[]{loader})).intValue();
        }
        return loader.total;
    }

    /**
     * Returns the fragment stored by loadWithParams, which is null until that call.
     */
    public static MyHomeGoodsLabFragment getFragment(GoodsLabPageLoader loader) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MyHomeGoodsLabFragment) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/myhome/goodslab/a;)Lcom/taobao/homeai/myhome/goodslab/MyHomeGoodsLabFragment;", new Object[]{loader});
        }
        return loader.fragment;
    }

    @Override
    public void loadFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Shares one request path with loadFromCache; only the strategy handed to
            // sendWithStrategy differs.
            requestPage(NetStrategy.NET_ONLY);
        }
    }

    @Override
    public void loadFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            requestPage(NetStrategy.CACHE_NET);
        }
    }

    public void loadWithParams(String msCode, HashMap<String, String> requestParams, String namespace, MyHomeGoodsLabFragment myHomeGoodsLabFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Lcom/taobao/homeai/myhome/goodslab/MyHomeGoodsLabFragment;)V", new Object[]{this, msCode, requestParams, namespace, myHomeGoodsLabFragment});
            return;
        }
        // init must come before any load call, because requestPage reads msCode, namespace and
        // requestParams, and it calls toString on requestParams to build the cache key.
        super.init(msCode, requestParams, namespace);
        this.fragment = myHomeGoodsLabFragment;
    }

    public void requestPage(NetStrategy strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/NetStrategy;)V", new Object[]{this, strategy});
            return;
        }
        // Cancels any earlier first-page or next-page request before the field is replaced by the
        // new requester.
        if (this.mtopRequest != null) {
            this.mtopRequest.cancel();
        }
        // Progress is shown here and hidden again in whichever callback runs; skipped when no view
        // is attached.
        if (getPageView() != null) {
            getPageView().showProgress();
            getPageView().hideErrorView();
        }
        this.mtopRequest = new MtopRequester(this.msCode, new MtopRequestCallback() {

            public transient static volatile IpChange $ipChange;

            @Override // com.taobao.android.cmykit.liquid.network.MtopRequestCallback
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, Boolean.valueOf(isCacheData)});
                } else if (GoodsLabPageLoader.this.getPageView() != null) {
                    if (GoodsLabPageLoader.this.getPageView() != null) {
                        GoodsLabPageLoader.this.getPageView().hideProgress();
                    }
                    try {
                        GoodsLabPageLoader.this.getPageView().hideErrorView();
                        // A missing "data" array or an empty one throws inside this try, which
                        // ends in showErrorView.
                        JSONObject parseObject = JSONObject.parseObject(responseText);
                        PageUiModel pageUiModel = parseObject.toJavaObject(PageUiModel.class);
                        // pageModel is replaced only when isCacheData is false; the view renders in both
                        // cases.
                        if (!isCacheData) {
                            GoodsLabPageLoader.this.pageModel = pageUiModel;
                        }
                        // pageInfo is replaced even for cached data, unlike pageModel, so paging
                        // continues from whatever page object arrived last.
                        GoodsLabPageLoader.this.pageInfo = parseObject.getJSONObject("page");
                        JSONObject firstData = parseObject.getJSONArray("data").getJSONObject(0);
                        // A "total" key holding null makes intValue throw, which is caught below
                        // and shows the error view.
                        if (GoodsLabPageLoader.this.pageInfo != null && GoodsLabPageLoader.this.pageInfo.containsKey("total")) {
                            GoodsLabPageLoader.setTotal(GoodsLabPageLoader.this, GoodsLabPageLoader.this.pageInfo.getInteger("total").intValue());
                        }
                        // An object without an "items" array shows the empty view too.
                        if (firstData == null || firstData.size() == 0 || firstData.getJSONArray("items") == null || firstData.getJSONArray("items").size() == 0) {
                            GoodsLabPageLoader.this.getPageView().showEmptyView();
                            GoodsLabPageLoader.this.getPageView().onResponse(parseObject, true);
                            return;
                        }
                        GoodsLabPageLoader.this.getPageView().hideErrorView();
                        // Only the first element of "data" is rendered, wrapped as the single cell
                        // of a one-element array.
                        JSONArray cells = new JSONArray();
                        cells.add(firstData);
                        GoodsLabPageLoader.this.getPageView().renderFirstPage(cells);
                        GoodsLabPageLoader.this.getPageView().onResponse(parseObject, true);
                        // A missing page object counts as the last page, so load-more is marked
                        // finished.
                        if (GoodsLabPageLoader.this.pageInfo == null || !GoodsLabPageLoader.this.pageInfo.getBooleanValue("hasNextPage")) {
                            GoodsLabPageLoader.this.getPageView().showLoadMoreEnd(true);
                        } else {
                            GoodsLabPageLoader.this.getPageView().showLoadMoreEnd(false);
                        }
                        // The fragment receives the count only on the non-empty path; if this
                        // response had no "total", the earlier count is sent again.
                        GoodsLabPageLoader.getFragment(GoodsLabPageLoader.this).updateDynamicCount(GoodsLabPageLoader.getTotal(GoodsLabPageLoader.this));
                    } catch (Exception ex) {
                        GoodsLabPageLoader.this.getPageView().showErrorView();
                        ex.printStackTrace();
                    }
                }
            }

            @Override // com.taobao.android.cmykit.liquid.network.MtopRequestCallback
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String errorInfo, boolean canceled) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, errorInfo, Boolean.valueOf(canceled)});
                } else if (GoodsLabPageLoader.this.getPageView() != null) {
                    // A failure keeps already rendered cells visible and shows the error view only
                    // when the list is still empty.
                    if (GoodsLabPageLoader.this.getPageView().getCellCount() > 0) {
                        GoodsLabPageLoader.this.getPageView().showContentView();
                    } else {
                        GoodsLabPageLoader.this.getPageView().showErrorView();
                    }
                    GoodsLabPageLoader.this.getPageView().hideProgress();
                }
            }
        }, this.namespace);
        // The cache key joins "tac", msCode and the map's toString, for example msCode "x" with
        // params {a=1} gives "tacx{a=1}", so any change in parameters gives a separate cache
        // entry.
        this.mtopRequest.sendWithStrategy(this.requestParams, strategy, "tac" + this.msCode + this.requestParams.toString());
    }

    @Override
    public void loadNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.pageInfo != null && this.pageInfo.getBooleanValue("hasNextPage")) {
            // Round-trips the page object through JSON to get a mutable HashMap, so every field of
            // "page" becomes a request parameter for the next call.
            HashMap params = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
            if (this.mtopRequest != null) {
                this.mtopRequest.cancel();
            }
            this.mtopRequest = new MtopRequester(this.msCode, new MtopRequestCallback() {

                public transient static volatile IpChange $ipChange;

                @Override // com.taobao.android.cmykit.liquid.network.MtopRequestCallback
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, Boolean.valueOf(isCacheData)});
                    } else if (GoodsLabPageLoader.this.getPageView() != null) {
                        try {
                            JSONObject parseObject = JSONObject.parseObject(responseText);
                            // onResponse runs with false before any checks, so the view sees the
                            // response even when it turns out empty.
                            GoodsLabPageLoader.this.getPageView().onResponse(parseObject, false);
                            GoodsLabPageLoader.this.pageInfo = parseObject.getJSONObject("page");
                            JSONObject firstData = parseObject.getJSONArray("data").getJSONObject(0);
                            // Unlike the first page, an object that has fields but no "items"
                            // array still goes on to renderNextPage.
                            if (firstData == null || firstData.size() == 0) {
                                GoodsLabPageLoader.this.getPageView().showLoadMoreEnd(true);
                                return;
                            }
                            // An empty object only ends paging and does not reach this point; any
                            // parse failure below shows the full error view rather than the
                            // load-more error.
                            GoodsLabPageLoader.this.getPageView().hideErrorView();
                            JSONArray cells = new JSONArray();
                            cells.add(firstData);
                            GoodsLabPageLoader.this.getPageView().renderNextPage(cells);
                            PageUiModel pageUiModel = parseObject.toJavaObject(PageUiModel.class);
                            // Merging needs a pageModel from an earlier first-page response with isCacheData
                            // false; otherwise the next-page model is dropped.
                            if (!isCacheData && GoodsLabPageLoader.this.pageModel != null) {
                                GoodsLabPageLoader.this.pageModel.mergeData(pageUiModel);
                            }
                            if (GoodsLabPageLoader.this.pageInfo == null || !GoodsLabPageLoader.this.pageInfo.getBooleanValue("hasNextPage")) {
                                GoodsLabPageLoader.this.getPageView().showLoadMoreEnd(true);
                            } else {
                                GoodsLabPageLoader.this.getPageView().showLoadMoreEnd(false);
                            }
                        } catch (Exception ex) {
                            GoodsLabPageLoader.this.getPageView().showErrorView();
                            ex.printStackTrace();
                        }
                    }
                }

                @Override // com.taobao.android.cmykit.liquid.network.MtopRequestCallback
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String errorInfo, boolean canceled) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, errorInfo, Boolean.valueOf(canceled)});
                    } else if (GoodsLabPageLoader.this.getPageView() != null) {
                        // Rendered content and pageInfo are left as they were, so calling
                        // loadNextPage again repeats the same request.
                        GoodsLabPageLoader.this.getPageView().showLoadMoreError();
                    }
                }
            }, this.namespace);
            // requestParams are applied last and win on shared keys: a page object {pageNo=2} with
            // requestParams {pageNo=1} sends pageNo=1.
            params.putAll(this.requestParams);
            // Sent with sendWithFlag rather than sendWithStrategy, so no NetStrategy or cache key
            // is passed for later pages.
            this.mtopRequest.sendWithFlag(params, false);
        }
    }

    // Instant-reload entry point for calls into superclass methods.
    public static Object ipc$super(GoodsLabPageLoader loader, String methodKey, Object... args) throws InstantReloadException {
        // Exactly one method key is supported, matched by its hash; any other key throws
        // InstantReloadException naming the key and its hash.
        if (methodKey.hashCode() != 1462345675) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/homeai/myhome/goodslab/a"));
        }
        // Arguments arrive untyped and are cast in init's parameter order: msCode, request map,
        // namespace.
        loader.super$init((String) args[0], (HashMap) args[1], (String) args[2]);
        return null;
    }

    /**
     * Calls SimplePagePresenter.init directly, so ipc$super can reach the superclass version from
     * outside the class.
     */
    private void super$init(String msCode, HashMap requestParams, String namespace) {
        super.init(msCode, requestParams, namespace);
    }
}
