/*
 * Drives a paged list screen. init stores the API name and version, then either loads the first
 * page or shows the empty view. Each response is parsed as JSON with a "page" object and a "data"
 * array. pageInfo is replaced by every successful response, and its "hasNextPage" flag decides
 * whether the view is told that more can be loaded. The whole page object is sent back as the
 * parameters of the next request. Every callback returns early when no view is attached.
 */
package com.taobao.android.cmykit.liquid.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

/**
 * 分页加载数据presenter
 */
public class LiquidPagePresenter extends BasePresenter2<LiquidPagePresenter.PageView> {

    /**
     * Callbacks the presenter drives; a failed first load uses showErrorView, while a failed
     * next-page request uses showLoadMoreError.
     */
    public interface PageView extends BaseView2 {
        void renderFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);

        void showErrorView();

        void hideErrorView();

        void showEmptyView();

        void showLoadMoreEnd(boolean end);

        void showLoadMoreError();
    }

    /**
     * mtop网络请求版本号
     */
    private String version;
    /**
     * mtop网络请求接口名
     */
    private String apiName;
    /**
     * 分页信息
     */
    private JSONObject pageInfo;

    /**
     * If either value is empty no request is made, and if no view is attached at that moment
     * nothing visible happens.
     */
    public void init(@NonNull String apiName, @NonNull String version) {
        this.apiName = apiName;
        this.version = version;
        if (!TextUtils.isEmpty(this.apiName) && !TextUtils.isEmpty(this.version)) {
            loadFirstPage();
        } else if (getView() != null) {
            getView().showEmptyView();
        }
    }

    /**
     * Requests the first page with no parameters; a missing "data" array throws inside the try and
     * ends in showErrorView.
     */
    public void loadFirstPage() {
        new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest requestDO, String response, boolean isCache) {
                if (getView() == null) return;
                try {
                    getView().hideErrorView();
                    JSONObject result = JSONObject.parseObject(response);
                    // pageInfo is stored before the list is checked, so an empty first page still
                    // records whatever paging state came back.
                    pageInfo = result.getJSONObject("page");
                    JSONArray itemList = result.getJSONArray("data");
                    if (itemList.size() == 0) {
                        getView().showEmptyView();
                    } else {
                        getView().renderFirstPage(itemList);
                        // A page of {"hasNextPage":true} gives showLoadMoreEnd(false); a missing
                        // page object or a false flag gives showLoadMoreEnd(true).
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

            @Override
            public void onFailure(BaseMtopRequest requestDO, String errorInfo, boolean isCache) {
                if (getView() == null) return;
                getView().showErrorView();
            }
        }, version).request(null, false);
    }

    /**
     * Does nothing unless the last response reported hasNextPage true. Every key of that page
     * object, including hasNextPage itself, is converted to a HashMap and sent as the request
     * parameters.
     */
    public void loadNextPage() {
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            HashMap param = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            new MtopCallSender(apiName, new MtopResultCallback() {
                @Override
                public void onSuccess(BaseMtopRequest requestDO, String response, boolean isCache) {
                    if (getView() == null) return;
                    try {
                        JSONObject result = JSONObject.parseObject(response);
                        pageInfo = result.getJSONObject("page");
                        JSONArray itemList = result.getJSONArray("data");
                        // Unlike the first page, an empty list is passed straight to
                        // renderNextPage, not shown as the empty view.
                        getView().renderNextPage(itemList);
                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(false);
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                    } catch (Exception e) {
                        // A parse failure here shows the full error view, while a request failure
                        // only shows the load-more error.
                        getView().showErrorView();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(BaseMtopRequest requestDO, String errorInfo, boolean isCache) {
                    if (getView() == null) return;
                    getView().showLoadMoreError();
                }
            }, version).request(param, false);
        }
    }

}
