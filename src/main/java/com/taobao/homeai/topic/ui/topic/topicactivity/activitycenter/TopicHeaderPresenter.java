/*
 * Loads a topic's header data with a CACHE_NET request and pushes it into a HeaderView. bindHeader
 * tags the given params with the header's liquid name, stores them and sends the request unless
 * the API name or cache key is empty. On success the "page", "data", "extra" and "plugin" parts of
 * the response drive the view in a fixed order: topic state, topic info, tabs, plugin config,
 * rendering, edit permission, load-more state and refreshEnd. No request handle is kept, so
 * nothing here is cancelled.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class TopicHeaderPresenter extends BasePresenter2<TopicHeaderPresenter.HeaderView> {

    public interface HeaderView extends BaseView2 {
        void refreshEnd();
        void showEmptyView();
        void showErrorView();
        void hideErrorView();
        void renderFirstPage(JSONArray data);
        void showLoadMoreEnd(boolean isEnd);
        void initConfig(JSONArray config);
        void showTopicNormal(boolean ture);
        void initTabView();
        void updateEditPermission(boolean permission);
        void updateTopicInfo(JSONObject info);
    }

    private String apiName;
    private String cacheKey;
    /**
     * The caller's own map, changed by bindHeader and read again by each requestHeader call.
     */
    private HashMap extraParams;
    private JSONObject pageInfo;

    //创建Header 绑定Header
    public void bindHeader(@NonNull String apiName, @NonNull String cacheKey, HashMap extraParams) {
        this.apiName = apiName;
        this.cacheKey = cacheKey;
        // extraParams must be non-null here, and the caller's map gains the "liquidName" entry.
        extraParams.put("liquidName","type_topic_header");
        this.extraParams = extraParams;
        // 有效性判定
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.cacheKey)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
        } else {
            requestHeader();
        }
    }

    public void requestHeader() {

        // A fresh copy per request keeps the requester from sharing extraParams.
        HashMap params = new HashMap();
        if(extraParams != null)
            params.putAll(extraParams);
        MtopRequester requestSender = new MtopRequester(apiName, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String result, boolean hasNew) {

                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideErrorView();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    pageInfo = jsonObject.getJSONObject("page");
                    JSONArray listArr = jsonObject.getJSONArray("data");
                    try {
                        // getBooleanValue reads a missing key as false, so an "extra" object
                        // without "topicNormal" also stops here, before anything is rendered.
                        if(jsonObject.getJSONObject("extra") != null){
                            boolean topicNormal = jsonObject.getJSONObject("extra").getBooleanValue("topicNormal");
                            getView().showTopicNormal(topicNormal);
                            if(!topicNormal)return;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // A missing "data" array throws here and is caught by the outer handler, which
                    // shows the error view.
                    if (listArr.size() == 0) {
                        getView().showEmptyView();
                    } else {
                        // Receives null when the response has no "extra".
                        getView().updateTopicInfo(jsonObject.getJSONObject("extra"));
                        getView().initTabView();
                        getView().initConfig(jsonObject.getJSONArray("plugin"));
                        getView().renderFirstPage(listArr);
                        try {
                            // Permission is read only when "extra" has an "admin" key; a missing
                            // "groupPermMap" or "create_topic" value throws and ends in the catch,
                            // which grants no permission.
                            if(jsonObject.getJSONObject("extra") != null && jsonObject.getJSONObject("extra").containsKey("admin")){
                                boolean allowedTopic = jsonObject.getJSONObject("extra").getJSONObject("groupPermMap").getBoolean("create_topic");
                                getView().updateEditPermission(allowedTopic);
                            }else{
                                getView().updateEditPermission(false);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            getView().updateEditPermission(false);
                        }
                        if (pageInfo != null && (pageInfo.getBooleanValue("hasNextPage") )) {
                            getView().showLoadMoreEnd(false);
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                        // refreshEnd runs only on this non-empty path; the empty, stopped and
                        // error paths never call it.
                        getView().refreshEnd();
                    }
                } catch (Exception e) {
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String data, boolean isFail) {
                if (getView() == null) {
                    return;
                }
                // A failed request shows the error view and leaves pageInfo as it was.
                getView().showErrorView();
            }
        }, cacheKey);

        // The topic id goes to sendWithStrategy as a third argument; it is the empty string when
        // no params were bound, and the cast expects a String value.
        String topicId = "";
        if(extraParams != null){
            topicId = (String) extraParams.get("topicId");
        }
        requestSender.sendWithStrategy(params, NetStrategy.CACHE_NET,topicId);
    }

    /**
     * Only delegates to the base class; no request is cancelled on detach.
     */
    @Override
    public void onDetachView(HeaderView view) {
        super.onDetachView(view);
    }
}
