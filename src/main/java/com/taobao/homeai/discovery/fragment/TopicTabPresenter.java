/*
 * Loads a paged list of cards for one tab through MTOP requests and drives a TopicTabView with the
 * results. start or setParams store the API name, tab type and source key. refresh, reload and
 * requestFirstPage send a first-page request, and loadMore asks for the following page using the
 * stored page object as its parameters. Both request paths share the request field and cancel the
 * previous call before starting a new one. The pageInfo from the latest reply decides whether more
 * pages exist. View calls are skipped when no view is attached.
 */
package com.taobao.homeai.discovery.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.discovery.model.TabItem;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class TopicTabPresenter extends BasePresenter2<TopicTabPresenter.TopicTabView> {
    private String apiName;
    private String sourceKey;
    private String tabType;
    /**
     * The current call; each new first-page or next-page request cancels and clears it first.
     */
    public MtopCallSender request;
    /**
     * The "page" object of the last successful reply; its hasNextPage flag gates loadMore, and all
     * its fields become the next page's parameters.
     */
    private JSONObject pageInfo;

    /**
     * Stores the parameters, then shows the empty view instead of sending anything when the API
     * name or source key is empty; an empty tab type is still sent.
     */
    public void start(String apiName, String tabType, String sourceKey) {
        this.apiName = apiName;
        this.sourceKey = sourceKey;
        this.tabType = tabType;

        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.sourceKey)) {
            if (getView() != null)
                getView().showEmptyView(tabType);
            return;
        }

        refresh();
    }

    /** The page's TAC code, its tab type and its namespace, kept for the requests to come. */
    public void setParams(String apiName, String tabType, String sourceKey) {
        // Unlike start, sends no request.
        this.apiName = apiName;
        this.sourceKey = sourceKey;
        this.tabType = tabType;
    }

    public void reload() {
        refresh();
    }

    public void refresh() {
        requestFirstPage(null);
    }

    /**
     * extParams are merged after "type", so a "type" key in extParams overrides the tab type.
     */
    public void requestFirstPage(HashMap<String, String> extParams) {
        if (request != null) {
            request.cancel();
            request = null;
        }
        // The joined tab sends nothing while the device service's getAction() is empty; it shows
        // the no-login view and ends the refreshing state instead.
        if (TextUtils.equals(tabType, "joined") && android.text.TextUtils.isEmpty(ServiceLocator.getDeviceService().getAction())) {
            if (getView() != null) {
                getView().showNoLoginView();
                getView().showRefreshing(false);
            }

            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", tabType);

        HashMap<String, String> realParam;

        if (extParams != null) {
            params.putAll(extParams);
        }

        realParam = params;

        if (getView() != null)
            getView().showRefreshing(true);

        request = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    getView().showRefreshing(false);

                    JSONObject respDict;
                    // A reply that can't be parsed becomes null, and parseFirstPage then fails on
                    // it and shows the error view.
                    try {
                        respDict = JSONObject.parseObject(response);
                    } catch (Exception e) {
                        respDict = null;
                    }
                    parseFirstPage(respDict);
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    getView().showErrorView();
                    getView().showRefreshing(false);
                }
            }
        }, sourceKey);

        request.send(realParam, false);
    }

    /**
     * Renders a first page (a reply, or the page handed to the fragment): hidden error view, the
     * cells or the empty view, the tab's count and the load-more state; a page that can't be read
     * shows the error view.
     */
    public void parseFirstPage(JSONObject respDict) {
        if (getView() == null) {
            return;
        }
        try {
            getView().hideErrorView();
            // Stored before the data check, so an empty page also resets paging; a reply without
            // "page" leaves loadMore with nothing to do.
            pageInfo = respDict.getJSONObject("page");
            JSONArray data = respDict.getJSONArray("data");
            // A missing data array throws here and ends in the error view.
            if (data.size() == 0) {
                //数据为空的情况
                getView().showEmptyView(tabType);
            } else {
                //数据为tab的情况——只有一个section数据，并且items数组为空
                if (data.size() == 1) {
                    JSONObject object = data.getJSONObject(0);
                    if (object == null || object.getJSONArray("items") == null || object.getJSONArray("items").size() == 0) {
                        getView().showEmptyView(tabType);
                        return;
                    }
                }
                getView().renderFirstPage(data);
                if (respDict.containsKey("extra") && respDict.getJSONObject("extra") != null) {
                    // currentTab is written back to JSON and read as a TabItem; an extra without
                    // currentTab throws, and the catch shows the error view.
                    TabItem tabItem = JSONArray.parseObject(respDict.getJSONObject("extra").getJSONObject("currentTab").toJSONString(), TabItem.class);

                    // recommend updates tab 0 and joined updates tab 1; any other type renders
                    // cells without touching a tab.
                    if (TextUtils.equals(tabType, "recommend")) {
                        getView().updateTab(0, tabItem);
                    } else if (TextUtils.equals(tabType, "joined")) {
                        getView().updateTab(1, tabItem);
                    }
                }

                // The end marker is shown when hasNextPage is false or the reply had no page
                // object.
                if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                    getView().showLoadMoreEnd(false);
                } else {
                    getView().showLoadMoreEnd(true);
                }
            }
        } catch (Exception e) {
            getView().showErrorView();
            e.printStackTrace();
        }
    }

    public void loadMore() {
        if (request != null) {
            request.cancel();
            request = null;
        }

        // With no page object, or hasNextPage false, nothing is sent, though the earlier request
        // has already been cancelled above.
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }

        // Every field of the last page becomes a parameter: a page
        // {"hasNextPage":true,"cursor":"a"} sends hasNextPage and cursor, plus type.
        HashMap<String, String> params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);

        if (pageInfo != null) {
            // Set after the copy, so it replaces any type field the page object carried.
            params.put("type", tabType);
        }

        request = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    try {
                        getView().hideErrorView();
                        // Unlike the first page, a parse failure throws straight into the catch,
                        // and a missing data array reaches renderNextPage as null.
                        JSONObject respDict = JSONObject.parseObject(response);
                        // Replaced by the new page; a reply without one stops further loadMore
                        // calls.
                        pageInfo = respDict.getJSONObject("page");
                        JSONArray data = respDict.getJSONArray("data");
                        getView().renderNextPage(data);

                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(false);
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                    } catch (Exception e) {
                        getView().showErrorView();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    getView().showLoadMoreError();
                }
            }
        }, sourceKey);

        request.send(params, false);
    }

    /**
     * Receives the presenter's results: showLoadMoreEnd gets true when the last reply has no
     * further page, and updateTab gets 0 for recommend and 1 for joined.
     */
    public interface TopicTabView extends BaseView2 {
        void renderFirstPage(JSONArray cards);

        void renderNextPage(JSONArray cards);

        void showErrorView();

        void hideErrorView();

        void showEmptyView(String type);

        void showNoLoginView();

        void showLoadMoreError();

        void showLoadMoreEnd(boolean show);

        void showRefreshing(boolean isRefreshing);

        void updateTab(int index, TabItem tabItem);
    }

}
