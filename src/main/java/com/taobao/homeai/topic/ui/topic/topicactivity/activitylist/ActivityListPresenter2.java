/*
 * Drives a paged activity list. bindParams stores the API name, request tag and base parameters,
 * then either shows an empty view or sends the first request. The first-page reply is parsed with
 * fastjson: its "page" object is kept in pageInfo, and its "data", "plugin" and "extra" parts feed
 * the view's render, config, title, permission and count calls. loadNextPage sends pageInfo
 * together with the stored parameters and replaces pageInfo from each reply, so bindParams must
 * run first and pages follow one another in order. All four network callbacks return early when
 * getView() is null.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitylist;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class ActivityListPresenter2 extends BasePublishController<ActivityListPresenter2.ActivityListView> {

    /**
     * When a hot patch sets this field, each method below passes its call and arguments to it and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Calls the presenter makes on its attached view after each response: the first page goes to
     * renderFirstPage and later pages go to renderNextPage.
     */
    public interface ActivityListView extends DataHandler {

        void initConfig(JSONArray plugin);
        void updateEditPermission(boolean show);

        void updateTopisNum(int runnintNum, int maxNum, JSONObject data);

        void updatePageTitle(String title);

        void renderFirstPage(JSONArray dataSet);

        void renderNextPage(JSONArray dataSet);

        void showLoadMoreError();

        /**
         * Receives true when the last reply reported no further page and false when more pages
         * remain.
         */
        void showLoadMoreEnd(boolean isGone);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

    }

    /**
     * apiName and requestTag are both required; if either is empty, bindParams shows the empty
     * view and sends nothing.
     */
    private String apiName;
    private String requestTag;
    /**
     * Base parameters sent with every request; requestFirstPage adds to this map in place, so
     * added entries persist into later first-page and next-page requests.
     */
    private HashMap requestParams;

    /**
     * The "page" object from the latest reply, null until one arrives; its hasNextPage flag gates
     * loadNextPage, and its fields are sent back as parameters for the next page.
     */
    private JSONObject pageInfo;

    public void bindParams(@NonNull String apiName, @NonNull String requestTag, HashMap requestParams) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, apiName, requestTag, requestParams});
            return;
        }
        this.apiName = apiName;
        this.requestTag = requestTag;
        this.requestParams = requestParams;
        // TextUtils.isEmpty treats null and "" alike, so either value stops the load.
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.requestTag)) {
            if (null != getView()) {
                getView().showEmptyView();
            }
        } else {
            loadFirstPage();
        }
    }

    public void loadFirstPage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Sends the stored parameters unchanged except for the liquidName entry.
        requestFirstPage(null);
    }

    public void requestFirstPage(HashMap<String, String> params) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
            return;
        }
        // Extra params are merged into requestParams itself, not into a copy, so they are sent
        // again on every later request; a key already present is overwritten.
        if (null != params) {
            requestParams.putAll(params);
        }
        // Set on every call, so it overrides any liquidName passed in params.
        requestParams.put("liquidName", "group_activity_list");
        // The callback runs when the request finishes; requestTag is handed to the sender together
        // with it.
        MtopCallSender requestSender = new MtopCallSender(apiName, new MtopResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(BaseMtopRequest request, String data, boolean isCache) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, data, isCache});
                    return;
                }
                if (null == getView()) { return; }
                try {
                    getView().hideErrorView();
                    // A null or unparsable body, or a missing "data" array, throws inside this try
                    // and ends in showErrorView.
                    JSONObject result = JSONObject.parseObject(data);
                    pageInfo = result.getJSONObject("page");
                    JSONArray dataSet = result.getJSONArray("data");
                    // Zero groups, or exactly one group whose "items" array is missing or empty,
                    // counts as no content; with two or more groups the page is rendered without
                    // checking their items.
                    if (dataSet.size() == 0) {
                        getView().showEmptyView();
                        return;
                    }else if(dataSet.size() == 1) {
                        JSONObject firstItem = dataSet.getJSONObject(0);
                        if (firstItem == null || firstItem.getJSONArray("items") == null || firstItem.getJSONArray("items").size() == 0) {
                            getView().showEmptyView();
                            return;
                        }
                    }

                    // initConfig gets the plugin array before renderFirstPage, so the view is
                    // configured before rows are drawn.
                    getView().initConfig(result.getJSONArray("plugin"));

                    getView().renderFirstPage(dataSet);
                    handleExtra(result);
                    try {
                        // Permission is read from extra.groupPermMap.create_topic only when extra
                        // has an "admin" key; a missing step in that path throws, and the catch
                        // falls back to false.
                        if (result.getJSONObject("extra") != null && result.getJSONObject("extra").containsKey("admin")) {
                            boolean createTopic = result.getJSONObject("extra").getJSONObject("groupPermMap").getBoolean("create_topic");
                            getView().updateEditPermission(createTopic);
                        } else {
                            getView().updateEditPermission(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().updateEditPermission(false);
                    }
                    try {
                        if (result.getJSONObject("extra") != null) {
                            // getInteger returns an Integer, so a missing count unboxes null and
                            // throws; updateTopisNum is then skipped and only the stack trace is
                            // printed.
                            int runnintNum = result.getJSONObject("extra").getInteger("runningActivityNum");
                            int maxNum = result.getJSONObject("extra").getInteger("maxTopicNum");
                            getView().updateTopisNum(runnintNum,maxNum,result.getJSONObject("extra"));
                        } else {
                            getView().updateEditPermission(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A reply without a page object is treated as the last page.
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

            @Override
            public void onFailure(BaseMtopRequest request, String data, boolean isCache) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, data, isCache});
                    return;
                }
                if (null == getView()) { return; }
                getView().showErrorView();
            }
        }, requestTag);
        requestSender.send(requestParams, false);
    }

    /**
     * Updates the title only when extra.pageTitle is non-empty; errors while reading extra are
     * caught and printed so the first-page flow continues.
     */
    private void handleExtra(JSONObject result) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
            return;
        }
        try {
            if (result.getJSONObject("extra") != null
                    && result.getJSONObject("extra").containsKey("pageTitle")) {
                String title = result.getJSONObject("extra").getString("pageTitle");
                if (!TextUtils.isEmpty(title)) {
                    getView().updatePageTitle(title);
                }
            } else {
                getView().updateEditPermission(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNextPage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Does nothing when no first page has loaded or when the last reply reported no next page.
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // Round-trips pageInfo through JSON to get a plain mutable map; requestParams is
            // merged on top, so for a key present in both, the stored parameter wins over the page
            // value.
            HashMap params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            params.putAll(requestParams);
            MtopCallSender requestSender = new MtopCallSender(apiName, new MtopResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(BaseMtopRequest baseMtopRequest, String s, boolean isCache) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, s, isCache});
                        return;
                    }
                    if (null == getView()) { return; }
                    try {
                        JSONObject result = JSONObject.parseObject(s);
                        // Each reply replaces pageInfo, so a reply without "page" stops further
                        // paging.
                        pageInfo = result.getJSONObject("page");
                        JSONArray dataSet = result.getJSONArray("data");
                        // The data array is passed on as it is, even when null or empty; unlike
                        // the first page, there is no empty-view check here.
                        getView().renderNextPage(dataSet);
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

                @Override
                public void onFailure(BaseMtopRequest baseMtopRequest, String s, boolean isCache) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, s, isCache});
                        return;
                    }
                    if (null == getView()) { return; }
                    // A failed next page keeps the rows already shown and only signals a load-more
                    // error, unlike the full error view of the first page.
                    getView().showLoadMoreError();
                }
            }, requestTag);
            requestSender.send(params, false);
        }
    }

    @Override
    public void destroy() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        super.destroy();
    }

    // Lets a hot patch call the superclass implementation of a patched method.
    public static Object ipc$super(ActivityListPresenter2 presenter, String name, Object... args) throws InstantReloadException {
        // Only one method name is accepted, and it runs super$destroy; any other name throws
        // InstantReloadException.
        if (name.hashCode() != 92838762) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/topic/topicactivity/activitylist/a"));
        }
        presenter.super$destroy();
        return null;
    }

    /**
     * Static code can't call super.destroy(), so this instance method does it for ipc$super.
     */
    private void super$destroy() {
        super.destroy();
    }

}
