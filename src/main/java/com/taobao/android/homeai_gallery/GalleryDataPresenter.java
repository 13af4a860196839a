/*
 * Loads the first page of a gallery through an MTOP request and moves a GalleryView through
 * loading, empty, error and loaded states. initGallery stores the request URL, page id and
 * parameters, which requestGalleryPage reads to build and send the call, so it has to run first.
 * The anonymous callback parses the response JSON, keeps its page object in pageInfo, and tells
 * the view whether more pages exist. Each method forwards to $ipChange when that field is set.
 */
package com.taobao.android.homeai_gallery;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class GalleryDataPresenter extends BasePresenter2<GalleryDataPresenter.GalleryView> {
    public static transient volatile IpChange $ipChange;

    private String requestUrl;
    /**
     * Holds the "page" object of the last successful response; it is null when that response had
     * none.
     */
    private JSONObject pageInfo;
    private String pageId;
    /**
     * Sent as the request parameters by requestGalleryPage; initGallery stores it without checking
     * for null.
     */
    private HashMap params;

    public void initGallery(String requestUrl, String pageId, HashMap params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, requestUrl, pageId, params});
            return;
        }
        this.requestUrl = requestUrl;
        this.params = params;
        this.pageId = pageId;
        // A missing URL or page id shows the empty view and sends no request. The fields are still
        // overwritten before this check.
        if (TextUtils.isEmpty(this.requestUrl) || TextUtils.isEmpty(this.pageId)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
            return;
        }
        this.requestGalleryPage();
    }

    public void requestGalleryPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Requires an attached view, because the result of getView() is used here without the null
        // check the callbacks make.
        getView().showLoading();
        new MtopCallSender(requestUrl, new MtopResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(BaseMtopRequest baseMtopRequest, String jsonString, boolean isMock) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, jsonString, new Boolean(isMock)});
                    return;
                }
                // The view may have detached before the response arrives, in which case the result
                // is dropped.
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                try {
                    // Parse errors land in the catch and show the error view. A response without a
                    // "data" array is one case, since getJSONArray gives null and size() then
                    // throws.
                    getView().hideErrorView();
                    JSONObject data = JSONObject.parseObject(jsonString);
                    pageInfo = data.getJSONObject("page");
                    JSONArray itemArray = data.getJSONArray("data");
                    if (itemArray.size() == 0) {
                        getView().showEmptyView();
                    } else {
                        getView().renderFirstPage(itemArray);

                        // A missing page object counts as having no next page. For example,
                        // {"page":{"hasNextPage":true}} passes false to showLoadMoreEnd, while a
                        // response with no "page" key passes true.
                        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(true);
                        } else {
                            getView().showLoadMoreEnd(false);
                        }
                    }
                } catch (Exception e) {
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseMtopRequest baseMtopRequest, String jsonString, boolean isMock) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, jsonString, new Boolean(isMock)});
                    return;
                }
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A failure only swaps the loading view for the error view; pageInfo keeps its
                // previous value.
                getView().showErrorView();
            }
        }, pageId).send(params, false);
    }


    /**
     * The screen contract the presenter drives. renderFirstPage gets the raw "data" array only
     * when it is non-empty, and showLoadMoreEnd(true) means there is no further page.
     */
    public interface GalleryView extends BaseView2 {
        void showLoading();

        void hideLoading();

        void showErrorView();

        void hideErrorView();

        void showEmptyView();

        void showLoadMoreEnd(boolean show);

        void renderFirstPage(JSONArray itemArray);
    }

}
