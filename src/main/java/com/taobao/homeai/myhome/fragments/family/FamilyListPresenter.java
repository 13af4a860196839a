/*
 * Drives a paged list screen. init stores the API name, version and target id, then shows the
 * empty view or loads the first page. Each load builds a MtopCallSender whose callback parses the
 * JSON reply, keeps its page object in pageInfo and hands the data array to the attached
 * FamilyListView. The stored page object decides whether more pages exist and becomes the
 * parameter map of the next-page request, so loadNextPage does nothing until a first page has
 * succeeded.
 */
package com.taobao.homeai.myhome.fragments.family;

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
 * Loads a paged list through one MtopCallSender. Each load cancels the previous request, except
 * that a next-page load is skipped while a first page is loading, so at most one is in flight.
 */
public class FamilyListPresenter extends BasePresenter2<FamilyListPresenter.FamilyListView> {
    private String apiName;
    private String version;
    private String targetId;
    public HashMap<String, String> extraParams=new HashMap<>();

    /**
     * Page object of the last successful reply; it is null until then, or when a reply carries
     * none, and null makes loadNextPage do nothing.
     */
    private JSONObject pageInfo;
    public MtopCallSender request;
    /**
     * True only while a first-page request is pending; loadNextPage returns early while it is set.
     */
    private boolean loadingFirstPage;

    public void init(String apiName, String targetId, String version) {
        this.apiName = apiName;
        this.version = version;
        this.targetId = targetId;
        // Only apiName and version are checked here; an empty targetId still reaches
        // loadFirstPage, which then returns without touching the view.
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.version)) {
            FamilyListView view = getView();
            if (view != null) {
                view.showEmptyView();
            }
        } else {
            loadFirstPage();
        }
    }

    public void refresh() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        if (this.request != null) {
            this.request.cancel();
            this.request = null;
        }
        // Cleared before the early return below, so a skipped load never leaves loadNextPage
        // blocked.
        this.loadingFirstPage = false;

        if (TextUtils.isEmpty(this.targetId) || TextUtils.isEmpty(this.apiName)) {
            return;
        }
        HashMap params=new HashMap();
        params.put("targetId",targetId);
        // Added after targetId, so a targetId key in extraParams replaces the one set above.
        if(extraParams!=null && extraParams.size()>0){
            params.putAll(extraParams);
        }
        FamilyListView view = getView();
        if (view != null) {
            view.showRefreshing(true);
        }
        this.loadingFirstPage = true;
        this.request = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String ret, boolean isFromCache) {
                // Cleared before the view check, so a detached view cannot keep next-page loads
                // blocked.
                loadingFirstPage = false;
                if (getView() != null) {
                    getView().showRefreshing(false);
                    try {
                        // Extra parameters apply to one first-page load: once a reply reaches an
                        // attached view they are emptied, so a later refresh sends only targetId
                        // unless setExtraParams is called again.
                        extraParams.clear();

                        getView().hideErrorView();
                        JSONObject retObj = JSONObject.parseObject(ret);
                        //存储分页信息
                        pageInfo = retObj.getJSONObject("page");

                        //返回的数据信息
                        JSONArray data = retObj.getJSONArray("data");

                        // A reply with no data array makes data null, so size() throws and the
                        // catch shows the error view instead of the empty view.
                        if (data.size() == 0) {
                            getView().showEmptyView();
                        } else {
                            //渲染数据
                            getView().renderFirstPage(data);
                            // getBooleanValue yields false for a missing key, so a page object
                            // without hasNextPage marks the list as ended.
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
            }

            @Override
            public void onFailure(BaseMtopRequest request, String errorMsg, boolean isNetError) {
                loadingFirstPage = false;
                if (getView() != null) {
                    getView().showErrorView();
                    getView().showRefreshing(false);
                }
            }
        },version);
        this.request.send(params,false);
    }

    public void loadNextPage() {
        if (this.loadingFirstPage) {
            return;
        }
        // Cancelled before the hasNextPage check, so even a call that loads nothing drops a
        // pending next-page request.
        if (this.request != null) {
            this.request.cancel();
            this.request = null;
        }

        if (this.pageInfo == null || !this.pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }

        // Round-trips the page object through JSON into a HashMap, so every field the server put
        // in page becomes a request parameter; targetId and extra parameters are not sent with
        // next pages.
        HashMap pageParams = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
        this.request = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String ret, boolean isFromCache) {
                if (getView() != null) {
                    try {
                        getView().hideErrorView();
                        JSONObject retObj = JSONObject.parseObject(ret);
                        //存储分页信息
                        pageInfo = retObj.getJSONObject("page");

                        //返回的数据信息
                        JSONArray data = retObj.getJSONArray("data");
                        //渲染数据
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
            public void onFailure(BaseMtopRequest request, String errorMsg, boolean isNetError) {
                // pageInfo keeps its old value on failure, so calling loadNextPage again asks for
                // the same page.
                if (getView() != null) {
                    getView().showLoadMoreError();
                }
            }
        }, version);
        this.request.send(pageParams,false);
    }

    /**
     * Replaces the contents of the existing map rather than the reference, and takes effect on the
     * next loadFirstPage.
     */
    public void setExtraParams(HashMap<String, String> params) {
        this.extraParams.clear();
        this.extraParams.putAll(params);
    }

    /**
     * Callbacks the presenter invokes on its view; every call is made only when getView returns
     * non-null.
     */
    public interface FamilyListView extends BaseView2 {

        void showRefreshing(boolean isRefreshing);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        void showLoadMoreEnd(boolean isEnd);

        void showLoadMoreError();

        void renderFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);
    }

}
