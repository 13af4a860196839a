/*
 * Loads a paged topic feed through MtopRequester and drives a FeedView with the result. initFeeds
 * stores the API name, cache key and fixed query parameters, then loads the first page.
 * loadNextPage sends the "page" object from the previous response back as paging parameters. Each
 * load first cancels the stored request, and detaching the view cancels it too. Every callback
 * returns early when the view is gone.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.topic.ui.group.OperationEnum;
import com.taobao.homeai.topic.ui.view.TabItem;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class TopicFeedPresenter extends BasePresenter2<TopicFeedPresenter.FeedView> {

    public interface FeedView extends BaseView2 {
        void renderFirstPage(JSONArray data);
        void renderNextPage(JSONArray data);
        void requestFirstPageEnd();
        void showRefreshing(boolean refresh);
        void showEmptyView();
        void showErrorView();
        void hideErrorView();
        void removeFeed(String feedId);
        void operateFeed(String feedId, OperationEnum op);
        void updateTab(int position, TabItem item);
        void showLoadMoreError();
        void showLoadMoreEnd(boolean isEnd);
    }

    private String apiName;
    private String cacheKey;
    /**
     * "page" object of the latest successful response; null before any load or when a response
     * omits it, which turns loadNextPage into a no-op.
     */
    private JSONObject pageInfo;
    private String topicId;
    /**
     * Merged into every request last, so these values override the same keys coming from caller
     * params or from pageInfo.
     */
    private HashMap<String,String> queryParams = new HashMap<>();

    public MtopRequester request;

    //初始化Feeds
    public void initFeeds(String apiName, String topicId, String feedIds,String cacheKey) {
        this.apiName = apiName;
        this.cacheKey = cacheKey;
        this.topicId = topicId;
        // put replaces values from an earlier initFeeds call, so re-initialising switches the
        // topic for all later requests.
        queryParams.put("topicId",topicId);
        queryParams.put("feedIds",feedIds);
        queryParams.put("liquidName","type_topic_feeds");
        // 有效性判定
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.cacheKey)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
        } else {
            loadFirstPage();
        }
    }

    public void refresh() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        requestFirstPage(null);
    }

    public void requestFirstPage(final HashMap<String, String> params) {
        cancelRequest();
        // Caller params go in first and queryParams second, so a caller "topicId" of "a" is
        // replaced by the stored topicId.
        final HashMap map = new HashMap();
        if(params != null)
            map.putAll(params);
        map.putAll(queryParams);
        if (getView() != null) {
            getView().showRefreshing(true);
        }

        request = new MtopRequester(apiName, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String result, boolean hasFailedData) {
                if (getView() == null) {
                    return;
                }
                getView().showRefreshing(false);
                getView().requestFirstPageEnd();
                try {
                    getView().hideErrorView();

                    JSONObject jsonObject = JSONObject.parseObject(result);
                    pageInfo = jsonObject.getJSONObject("page");
                    JSONArray listArr = jsonObject.getJSONArray("data");

                    // A response without a "data" array throws here and ends in the catch below,
                    // which shows the error view.
                    if (listArr.size() == 0) {
                        getView().showEmptyView();
                    } else {
                        // A single zone with no items counts as empty: data [{"items": []}] shows
                        // the empty view and skips rendering, the tab count and the load-more
                        // state.
                        if (listArr.size() == 1) {
                            JSONObject zoneObj = listArr.getJSONObject(0);
                            if(zoneObj == null || zoneObj.getJSONArray("items") == null || zoneObj.getJSONArray("items").size() == 0) {
                                getView().showEmptyView();
                                return;
                            }
                        }
                        getView().renderFirstPage(listArr);

                        //Tab聚合数更新
                        if (pageInfo != null) {
                            String total = pageInfo.getString("total");
                            TabItem item = new TabItem();
                            item.name = "参与内容";
                            item.value = total;
                            getView().updateTab(0,item);
                        }

                        // A missing "hasNextPage" reads as false, so the list is marked as ended.
                        if (pageInfo != null && (pageInfo.getBooleanValue("hasNextPage"))) {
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
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String errorMessage, boolean fromAutoRefreshSession) {
                if (getView() == null) {
                    return;
                }
                getView().requestFirstPageEnd();
                getView().showErrorView();
                getView().showRefreshing(false);
            }
        },cacheKey);

        request.sendWithFlag(map,false);
    }

    public void loadNextPage() {
        cancelRequest();
        // The stored request has already been cancelled at this point even when no next page is
        // requested.
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }
        // A JSON round trip turns pageInfo into a plain map, so every field of the last "page"
        // object becomes a request parameter.
        HashMap map = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
        map.putAll(queryParams);

        request = new MtopRequester(apiName, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(
                    BaseMtopRequest baseMtopRequest, String result, boolean hasFailedData) {

                if (getView() == null) {
                    return;
                }

                try {
                    getView().hideErrorView();

                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // pageInfo is replaced by this response; if it has no "page", later
                    // loadNextPage calls return without sending.
                    pageInfo = jsonObject.getJSONObject("page");
                    JSONArray listArr = jsonObject.getJSONArray("data");

                    getView().renderNextPage(listArr);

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
            public void onRequestFailure(
                    BaseMtopRequest baseMtopRequest, String errorMessage, boolean fromAutoRefreshSession) {
                if (getView() == null) {
                    return;
                }
                // Only the load-more error is shown; pageInfo is unchanged, so the next
                // loadNextPage resends the same page parameters.
                getView().showLoadMoreError();
            }
        },cacheKey);

        request.sendWithFlag(map,false);
    }

    /**
     * Returns the live map, so changes made by a caller reach every later request.
     */
    public HashMap getQueryParams(){
        return queryParams;
    }
    private void cancelRequest() {
        if (request != null) {
            // 取消之前的请求
            request.cancel();
            // Clearing the field makes a second cancelRequest call do nothing.
            request = null;
        }
    }

    @Override
    public void onDetachView(FeedView view) {
        // Cancelling before the base detach stops the pending request for the view that is
        // leaving.
        cancelRequest();
        super.onDetachView(view);
    }
}
