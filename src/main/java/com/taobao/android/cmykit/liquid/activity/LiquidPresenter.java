/*
 * Loads a paged card list through MtopRequester and pushes it into a LiquidView. load stores the
 * API name, page name and request parameters and, if both names are non-empty, calls
 * fetchFirstPage. loadNextPage then reuses those fields plus the "page" object saved from the
 * latest response. Each successful response replaces pageInfo, whose "hasNextPage" flag decides
 * whether the view shows the end-of-list footer and also gates further loadNextPage calls.
 * Callbacks return early or skip the view when none is attached, and detach releases the view.
 */
package com.taobao.android.cmykit.liquid.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class LiquidPresenter extends BasePresenter2<LiquidPresenter.LiquidView> {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by load and read by both requesters, so fetchFirstPage and loadNextPage rely on load
     * having run first.
     */
    private String apiName;
    private String pageName;
    private HashMap requestParams;
    /**
     * The "page" object of the most recent successful response. It is null until the first
     * response arrives, which turns loadNextPage into a no-op.
     */
    private JSONObject pageInfo;

    public void load(@NonNull String apiName, @NonNull String pageName, HashMap requestParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, apiName, pageName, requestParams});
            return;
        }
        this.apiName = apiName;
        this.pageName = pageName;
        this.requestParams = requestParams;
        // The fields are stored even when a name is empty. In that case the empty view is shown
        // and no request is sent.
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.pageName)) {
            if (getView() != null)
                getView().showEmptyView();
            return;
        }
        fetchFirstPage();
    }

    public void fetchFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        MtopRequester mtopRequestSender = new MtopRequester(apiName, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String data, boolean isCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, data, new Boolean(isCache)});
                    return;
                }
                if (getView() == null)
                    return;
                try {
                    // Cleared before parsing, so an earlier error view is hidden even if this
                    // response turns out empty or fails to parse.
                    getView().hideErrorView();
                    JSONObject res = JSONObject.parseObject(data);
                    // Saved before the emptiness check, so even an empty first page decides
                    // whether loadNextPage may fetch more.
                    pageInfo = res.getJSONObject("page");
                    JSONArray cards = res.getJSONArray("data");
                    // The page counts as empty when "data" has no cards, or its first card has a
                    // missing or empty "items" array, e.g. {"data":[{"items":[]}]}. Plugin config
                    // and rendering are then skipped. A missing "data" array throws here and ends
                    // in the error view.
                    if (cards.size() == 0 || cards.getJSONObject(0).getJSONArray("items") == null || cards.getJSONObject(0).getJSONArray("items").size() == 0) {
                        getView().showEmptyView();
                        return;
                    }
                    getView().initConfig(res.getJSONArray("plugin"));
                    getView().renderFirstPage(cards);
                    // A missing page object or flag counts as no next page, because
                    // getBooleanValue returns false for an absent key.
                    if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
                        getView().showLoadMoreEnd(true);
                    } else {
                        getView().showLoadMoreEnd(false);
                    }
                } catch (Exception e) {
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String data, boolean isCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, data, new Boolean(isCache)});
                    return;
                }
                if (getView() != null)
                    getView().showErrorView();
            }
        }, pageName);
        mtopRequestSender.request(requestParams, false);
    }

    public void loadNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Nothing is requested before a first page has been received, or after a response that had
        // no "page" object.
        if (pageInfo == null)
            return;
        if (pageInfo.getBooleanValue("hasNextPage")) {
            // Copies every field of pageInfo into a new map to send back as parameters. putAll
            // then adds the caller's request parameters, and where both maps hold the same key the
            // request parameter's value wins.
            HashMap params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            if (requestParams != null)
                params.putAll(requestParams);
            MtopRequester mtopRequestSender = new MtopRequester(apiName, new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String data, boolean isCache) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, data, new Boolean(isCache)});
                        return;
                    }
                    if (getView() == null)
                        return;
                    try {
                        JSONObject res = JSONObject.parseObject(data);
                        // Replaces pageInfo, so the next call sends this response's page fields. A
                        // response without "page" sets it to null and stops further paging.
                        pageInfo = res.getJSONObject("page");
                        JSONArray cards = res.getJSONArray("data");
                        // Cards are passed on as they are, with no empty-view check for later
                        // pages.
                        getView().renderNextPage(cards);
                        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(true);
                        } else {
                            getView().showLoadMoreEnd(false);
                        }
                    } catch (Exception e) {
                        // A parse error on a later page shows the full error view, while a failed
                        // request (below) only shows the load-more error.
                        getView().showErrorView();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String data, boolean isCache) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, data, new Boolean(isCache)});
                        return;
                    }
                    if (getView() != null)
                        getView().showLoadMoreError();
                }
            }, pageName);
            mtopRequestSender.request(params, false);
        }
    }

    public void detach() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        super.detachView(getView());
    }

    /**
     * Static read of presenter.pageInfo. A null presenter throws NullPointerException.
     */
    public static JSONObject getPageInfo(LiquidPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/activity/a;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{presenter});
        return presenter.pageInfo;
    }

    /**
     * Overwrites pageInfo and returns the value written, which also changes whether loadNextPage
     * fetches.
     */
    public static JSONObject setPageInfo(LiquidPresenter presenter, JSONObject pageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/activity/a;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{presenter, pageInfo});
        presenter.pageInfo = pageInfo;
        return pageInfo;
    }

    public static Object ipc$super(LiquidPresenter presenter, String name, Object... args) throws InstantReloadException {
        // Only one hash value is handled, and it forwards to super$detach. Any other name throws
        // InstantReloadException.
        if (name.hashCode() != 92838762) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/cmykit/liquid/activity/a"));
        }
        presenter.super$detach();
        return null;
    }

    /**
     * The callbacks the presenter drives. A successful first page calls initConfig and then
     * renderFirstPage, each later page calls renderNextPage, and showLoadMoreEnd(true) marks that
     * no next page exists. The remaining methods switch between the error, empty and
     * load-more-error states.
     */
    public interface LiquidView extends BaseView2 {
        void initConfig(JSONArray plugin);

        void renderFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);

        void showErrorView();

        void showEmptyView();

        void hideErrorView();

        void showLoadMoreEnd(boolean isShow);

        void showLoadMoreError();
    }

    private void super$detach() {
        super.detachView(getView());
    }
}
