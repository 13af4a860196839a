/*
 * Drives a paged list screen. setup stores the request code, namespace and parameters, then either
 * shows the empty state or fetches the first page through MtopCallSender. Each response is parsed
 * with fastjson into a "page" object, kept in pageInfo, and a "data" array handed to the attached
 * ContainerView. requestNextPage sends pageInfo back as the next request's parameters, so it only
 * sends anything after a page has reported hasNextPage. Every callback checks getView() for null
 * before touching the view.
 */
package com.taobao.homeai.liquid_ext.core.layer.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BaseView2;
import com.taobao.liquid.baseui.BasePresenter2;

import java.util.HashMap;

public class ContainerPresenter extends BasePresenter2<ContainerPresenter.ContainerView> {

    private String msCode;
    private String namespace;
    private HashMap<String, String> params;
    /**
     * The "page" object from the latest successful response. It is null until then and is replaced
     * by each later page, so it always describes the newest page.
     */
    private JSONObject pageInfo;

    public void setup(String msCode, String namespace,HashMap<String,String> params) {
        this.msCode = msCode;
        this.namespace = namespace;
        this.params = params;

        // An empty code or namespace skips the network entirely and goes straight to the empty
        // state.
        if (TextUtils.isEmpty(this.msCode) || TextUtils.isEmpty(this.namespace)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
        } else {
            requestFirstPage();
        }
    }

    public void requestFirstPage() {
        MtopCallSender callSender = new MtopCallSender(msCode,new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest baseMtopRequest, String data, boolean endCall) {
                if (getView() != null) {
                    getView().requestFirstPageEnd();
                    try {
                        getView().hideErrorView();
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        pageInfo = jsonObject.getJSONObject("page");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // If "data" is absent, jsonArray is null and size() throws, so control
                        // lands in the catch and the error view is shown.
                        if (jsonArray.size() == 0) {
                            getView().showEmptyView();
                        } else {
                            // A single section with no items counts as empty. For example,
                            // data=[{"items":[]}] shows the empty view and returns before
                            // rendering, while two empty sections still render.
                            if (jsonArray.size() == 1) {
                                JSONArray itemsArray = jsonArray.getJSONObject(0).getJSONArray("items");
                                if (itemsArray == null || itemsArray.size() == 0) {
                                    getView().showEmptyView();
                                    return;
                                }
                            }
                            getView().renderFirstPage(jsonArray);
                            // getBooleanValue yields false when the key is missing, so a page
                            // without hasNextPage is treated as the last one.
                            if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                                getView().showLoadMoreEnd(false);
                            } else {
                                getView().showLoadMoreEnd(true);
                            }
                        }

                    } catch (Exception e) {
                        getView().showErrorView();
                        getView().requestFirstPageEnd();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseMtopRequest baseMtopRequest, String errorMsg, boolean endCall) {
                if (getView() != null) {
                    getView().showErrorView();
                    getView().requestFirstPageEnd();
                }
            }
        }, namespace);
        // params must be non-null here, because its postId entry is read and passed alongside the
        // full map.
        callSender.sendWithStrategy(params, NetStrategy.CACHE_NET, params.get("postId"));

    }

    /**
     * 加载下一页
     */
    public void requestNextPage() {
        // Without pageInfo, or when hasNextPage is false, nothing is sent and the view receives no
        // callback.
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // The whole page object is converted into a string map and used as the request
            // parameters, so any fields the server put in "page" are sent back unchanged. The
            // setup params are not included.
            final HashMap<String, String> nextPageParamsMap = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            MtopCallSender callSender = new MtopCallSender(msCode, new MtopResultCallback() {
                @Override
                public void onSuccess(BaseMtopRequest baseMtopRequest, String data, boolean endCall) {
                    if (getView() != null) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            pageInfo = jsonObject.getJSONObject("page");
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Unlike the first page, an empty array goes straight to
                            // renderNextPage with no empty-state check.
                            getView().renderNextPage(jsonArray);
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
                public void onFailure(BaseMtopRequest baseMtopRequest, String errorMsg, boolean endCall) {
                    if (getView() != null) {
                        // A failure leaves pageInfo unchanged, so calling requestNextPage again
                        // repeats the same page request.
                        getView().showLoadMoreError();
                    }
                }
            },namespace);
            callSender.send(nextPageParamsMap, false);
        }
    }


    public interface ContainerView extends BaseView2 {

        void renderFirstPage(JSONArray jsonArray);

        void renderNextPage(JSONArray jsonArray);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        /**
         * true means no further page is available, and false means more can be loaded.
         */
        void showLoadMoreEnd(boolean isLastPage);

        void showLoadMoreError();

        /**
         * Called once the first-page request finishes, whether it succeeded or failed.
         */
        void requestFirstPageEnd();

        void updateTitle(String title);
    }

}
