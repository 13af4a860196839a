/*
 * Loads a paged list through MtopRequester, parses each JSON response, and pushes the results to
 * the page view inherited from SimplePagePresenter and to a MyHomePraiseFragment. loadFromCache
 * and loadFirstPage both go through loadPage, each with its own NetStrategy. loadNextPage appends
 * further pages using the "page" object kept from the previous response, and refreshExtra re-reads
 * only the "extra" block to update the tab lock state. All of these share the single mtopRequest
 * slot, so each new request cancels whatever was in flight. Every method that reads $ipChange
 * forwards its arguments to ipc$dispatch instead of running its own body when that field is set.
 */
package com.taobao.homeai.myhome.praise;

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

public class PraisePagePresenter extends SimplePagePresenter {
    /**
     * Checked at the top of each dispatching method, including those of the anonymous callbacks,
     * which have their own field of the same name; when it is null the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Model of the latest first-page response that did not come from cache; later network pages
     * are merged into it, so it stays null if only cached data has arrived.
     */
    public PageUiModel pageModel;
    /**
     * Copy of page.total from the latest first-page response; it stays 0 until a response carries
     * "total", and is handed to the fragment once a non-empty page renders.
     */
    private int dynamicCount = 0;
    private MyHomePraiseFragment fragment = null;

    /**
     * Static accessors like this one let the anonymous callbacks reach private state through one
     * dispatchable entry point; the setter returns the value it assigned, as an assignment
     * expression would.
     */
    public static int setDynamicCount(PraisePagePresenter praisePagePresenter, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return praisePagePresenter.dynamicCount = count;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/praise/a;I)I", new Object[]{praisePagePresenter, new Integer(count)})).intValue();
    }

    public static void dispatchTabLock(PraisePagePresenter praisePagePresenter, JSONObject extra) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            praisePagePresenter.applyTabLock(extra);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/praise/a;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{praisePagePresenter, extra});
        }
    }

    public static int getDynamicCount(PraisePagePresenter praisePagePresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return praisePagePresenter.dynamicCount;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/myhome/praise/a;)I", new Object[]{praisePagePresenter})).intValue();
    }

    public static MyHomePraiseFragment getFragment(PraisePagePresenter praisePagePresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return praisePagePresenter.fragment;
        }
        return (MyHomePraiseFragment) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/myhome/praise/a;)Lcom/taobao/homeai/myhome/praise/MyHomePraiseFragment;", new Object[]{praisePagePresenter});
    }

    /**
     * Reads only the first entry of extra.tabs: for example [{"isLocked":false,"value":12}] calls
     * updatePrivacyVisibility(12, false), and a missing "value" becomes 0. A missing or empty tabs
     * array makes no call; fragment must already be set by initWithFragment or setParams.
     */
    private void applyTabLock(JSONObject extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, extra});
            return;
        }
        JSONArray tabs = extra.getJSONArray("tabs");
        if (tabs != null && !tabs.isEmpty()) {
            Boolean locked = tabs.getJSONObject(0).getBoolean("isLocked");
            Integer count = tabs.getJSONObject(0).getInteger("value");
            // A missing lock flag counts as locked
            this.fragment.updatePrivacyVisibility(count == null ? 0L : count.intValue(), locked != null ? locked.booleanValue() : true);
        }
    }

    /**
     * Runs the base init with the code, params and namespace, then stores the fragment that the
     * success callbacks and applyTabLock write to.
     */
    public void initWithFragment(String msCode, HashMap<String, String> requestParams, String namespace, MyHomePraiseFragment myHomePraiseFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Lcom/taobao/homeai/myhome/praise/MyHomePraiseFragment;)V", new Object[]{this, msCode, requestParams, namespace, myHomePraiseFragment});
            return;
        }
        super.init(msCode, requestParams, namespace);
        this.fragment = myHomePraiseFragment;
    }

    @Override
    public void loadFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // CACHE_NET lets a cached response reach the callback, flagged by isCacheData, before
            // the network one.
            loadPage(NetStrategy.CACHE_NET);
        }
    }

    @Override
    public void loadFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // NET_ONLY skips the cache, so every response here arrives with isCacheData false and
            // replaces pageModel.
            loadPage(NetStrategy.NET_ONLY);
        }
    }

    public void loadPage(NetStrategy netStrategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/NetStrategy;)V", new Object[]{this, netStrategy});
            return;
        }
        // Cancelling the previous request keeps only one request outstanding, whether it came from
        // a first-page load, loadNextPage or refreshExtra.
        MtopRequester netRequest = this.mtopRequest;
        if (netRequest != null) {
            netRequest.cancel();
        }
        if (getPageView() != null) {
            getPageView().showProgress();
            getPageView().hideErrorView();
        }
        this.mtopRequest = new MtopRequester(this.msCode, new MtopRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    JSONObject extra;
                    // Once the page view is gone the response is dropped without touching any
                    // state.
                    if (getPageView() != null) {
                        if (getPageView() != null) {
                            getPageView().hideProgress();
                        }
                        try {
                            getPageView().hideErrorView();
                            JSONObject parseObject = JSONObject.parseObject(responseText);
                            PageUiModel pageUiModel = parseObject.toJavaObject(PageUiModel.class);
                            // A cached response still renders, but only network data becomes the
                            // base that loadNextPage merges into.
                            if (!isCacheData) {
                                PraisePagePresenter.this.pageModel = pageUiModel;
                            }
                            // pageInfo is replaced by every response, cached or not, so the
                            // next-page cursor always follows the latest data.
                            PraisePagePresenter.this.pageInfo = parseObject.getJSONObject("page");
                            // Only the first element of "data" is used; a missing "data" array
                            // throws here and ends in the catch, which shows the error view.
                            JSONObject firstData = parseObject.getJSONArray("data").getJSONObject(0);
                            if (PraisePagePresenter.this.pageInfo != null && PraisePagePresenter.this.pageInfo.containsKey("total")) {
                                PraisePagePresenter.setDynamicCount(PraisePagePresenter.this, PraisePagePresenter.this.pageInfo.getInteger("total").intValue());
                            }
                            extra = parseObject.getJSONObject("extra");
                            if (extra != null) {
                                PraisePagePresenter.dispatchTabLock(PraisePagePresenter.this, extra);
                            }
                            // Needs a non-empty "items" array in that first element: for example
                            // data [{"items":[]}] skips this branch and shows the empty view
                            // instead.
                            if (firstData != null && firstData.size() != 0 && firstData.getJSONArray("items") != null && firstData.getJSONArray("items").size() != 0) {
                                getPageView().hideErrorView();
                                JSONArray cells = new JSONArray();
                                // renderFirstPage takes an array, so the single data object is
                                // wrapped into a one-element list.
                                cells.add(firstData);
                                getPageView().renderFirstPage(cells);
                                getPageView().onResponse(parseObject, true);
                                // An absent pageInfo or a false or missing hasNextPage marks the
                                // list as fully loaded.
                                if (PraisePagePresenter.this.pageInfo == null || !PraisePagePresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                    getPageView().showLoadMoreEnd(true);
                                } else {
                                    getPageView().showLoadMoreEnd(false);
                                }
                                // The fragment learns the count only in this non-empty branch; the
                                // empty-view path below leaves it unchanged.
                                PraisePagePresenter.getFragment(PraisePagePresenter.this).updateDynamicCount(PraisePagePresenter.getDynamicCount(PraisePagePresenter.this));
                                return;
                            }
                            getPageView().showEmptyView();
                            getPageView().onResponse(parseObject, true);
                            return;
                        } catch (Exception e) {
                            getPageView().showErrorView();
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                }
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, new Boolean(isCacheData)});
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                } else if (getPageView() != null) {
                    // Rows already on screen stay visible after a failed reload; the error view
                    // appears only when there is nothing to show.
                    if (getPageView().getCellCount() > 0) {
                        getPageView().showContentView();
                    } else {
                        getPageView().showErrorView();
                    }
                    getPageView().hideProgress();
                }
            }
        }, this.namespace);
        // The cache key joins "tac", msCode and the params map's toString: msCode "100" with
        // params {k=v} gives "tac100{k=v}".
        this.mtopRequest.sendWithStrategy(this.requestParams, netStrategy, "tac" + this.msCode + this.requestParams.toString());
    }

    /**
     * Does nothing unless the last response reported hasNextPage true, so it never runs before a
     * first page has loaded.
     */
    @Override
    public void loadNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.pageInfo != null && this.pageInfo.getBooleanValue("hasNextPage")) {
            // The paging info of the last response is sent back along with the request params
            HashMap params = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
            if (this.mtopRequest != null) {
                this.mtopRequest.cancel();
            }
            this.mtopRequest = new MtopRequester(this.msCode, new MtopRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (getPageView() != null) {
                            try {
                                JSONObject parseObject = JSONObject.parseObject(responseText);
                                // onResponse is called with false before the body is checked.
                                getPageView().onResponse(parseObject, false);
                                // Stored before the emptiness check, so even an empty page updates
                                // the cursor for any later call.
                                PraisePagePresenter.this.pageInfo = parseObject.getJSONObject("page");
                                JSONObject firstData = parseObject.getJSONArray("data").getJSONObject(0);
                                // Unlike the first page, only an empty data object counts as the
                                // end; an empty "items" array still goes on to render.
                                if (firstData == null || firstData.size() == 0) {
                                    getPageView().showLoadMoreEnd(true);
                                    return;
                                }
                                getPageView().hideErrorView();
                                JSONArray cells = new JSONArray();
                                cells.add(firstData);
                                // renderNextPage appends the wrapped single data object after the
                                // rows already shown.
                                getPageView().renderNextPage(cells);
                                PageUiModel pageUiModel = parseObject.toJavaObject(PageUiModel.class);
                                // Merging is skipped for cached data and when pageModel is still
                                // null because no network first page has arrived.
                                if (!isCacheData && PraisePagePresenter.this.pageModel != null) {
                                    PraisePagePresenter.this.pageModel.mergeData(pageUiModel);
                                }
                                if (PraisePagePresenter.this.pageInfo == null || !PraisePagePresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                    getPageView().showLoadMoreEnd(true);
                                } else {
                                    getPageView().showLoadMoreEnd(false);
                                }
                            } catch (Exception e) {
                                getPageView().showErrorView();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, new Boolean(isCacheData)});
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (getPageView() != null) {
                            // A failed next page only flags the load-more footer; the rows already
                            // loaded stay on screen.
                            getPageView().showLoadMoreError();
                        }
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                    }
                }
            }, this.namespace);
            // requestParams are added after the paging values, so on any key present in both, the
            // request param wins.
            params.putAll(this.requestParams);
            this.mtopRequest.sendWithFlag(params, false);
        }
    }

    /**
     * Repeats the first-page request but uses only its "extra" block, refreshing the tab lock
     * without re-rendering the list. Because it shares mtopRequest, calling it cancels any
     * first-page or next-page load still in flight.
     */
    public void refreshExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        MtopRequester netRequest = this.mtopRequest;
        if (netRequest != null) {
            netRequest.cancel();
        }
        this.mtopRequest = new MtopRequester(this.msCode, new MtopRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                }
            }

            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (getPageView() != null) {
                        try {
                            // A parse failure or a null "extra" path is only logged; a missing
                            // "extra" leaves the lock state as it was.
                            JSONObject extra = JSONObject.parseObject(responseText).getJSONObject("extra");
                            if (extra != null) {
                                PraisePagePresenter.dispatchTabLock(PraisePagePresenter.this, extra);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, new Boolean(isCacheData)});
                }
            }
        }, this.namespace);
        // Uses the same strategy and key string as the request loadFromCache sends.
        this.mtopRequest.sendWithStrategy(this.requestParams, NetStrategy.CACHE_NET, "tac" + this.msCode + this.requestParams.toString());
    }

    /**
     * Unlike initWithFragment, this only overwrites the stored fields and skips the base init, so
     * any setup that init performs is not repeated.
     */
    public void setParams(String msCode, HashMap<String, String> requestParams, String namespace, MyHomePraiseFragment myHomePraiseFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Lcom/taobao/homeai/myhome/praise/MyHomePraiseFragment;)V", new Object[]{this, msCode, requestParams, namespace, myHomePraiseFragment});
            return;
        }
        this.msCode = msCode;
        this.requestParams = requestParams;
        this.namespace = namespace;
        this.fragment = myHomePraiseFragment;
    }

    // Lets a hot patch reach the superclass implementation of init
    public static Object ipc$super(PraisePagePresenter praisePagePresenter, String methodName, Object... args) throws InstantReloadException {
        // Only one method name's hash is recognized; any other name throws with the name and its
        // hash in the message.
        if (methodName.hashCode() != 1462345675) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/myhome/praise/a"));
        }
        // Arguments arrive untyped and are cast in init's parameter order: code, params map,
        // namespace.
        praisePagePresenter.super$init((String) args[0], (HashMap) args[1], (String) args[2]);
        return null;
    }

    /**
     * A static method cannot call super directly, so this instance bridge gives ipc$super access
     * to the superclass init.
     */
    private void super$init(String msCode, HashMap requestParams, String namespace) {
        super.init(msCode, requestParams, namespace);
    }
}
