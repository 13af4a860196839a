/*
 * Drives a content feed page: loadFeeds either shows the empty view, renders one feed item handed
 * over through ParamCache, or requests the first page over the network. Network responses are
 * parsed into a "data" array for the view and a "page" object kept in pageInfo. loadNextPage
 * merges that page object with the original request parameters to build the next query, so it has
 * nothing to send until a first page with "hasNextPage" true has arrived. apiName and
 * requestParams are set only in loadFeeds, so loadFeeds must run before either request method.
 */
package com.taobao.homeai.homepage.fragment.contentfeedv2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.utils.AnimationSwitch;
import com.taobao.homeai.utils.AssetUtils;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;
import com.taobao.tao.Globals;

import java.util.HashMap;

import app.core.ParamCache;

/**
 * 内容feeds二级页面presenter
 */

public class ContentFeedsPresenter extends BasePresenter2<ContentFeedsPresenter.ContentFeedsView> {

    private String apiName;

    private JSONObject pageInfo;

    private HashMap<String, String> requestParams;

    /**
     * Read once when the presenter is built, so later changes to the switch do not affect this
     * instance.
     */
    private boolean cacheEnabled = AnimationSwitch.isImageTransitionEnabled();

    public void loadFeeds(String apiName, HashMap params) {
        this.apiName = apiName;
        this.requestParams = params;
        // The "origindata" entry is read and then cleared, so a handed-over item is used at most
        // once and a repeated loadFeeds call goes to the network; it is cleared even when apiName
        // is empty.
        String originData = ParamCache.getInstance().get("origindata");
        ParamCache.getInstance().put("origindata", "");
        if (TextUtils.isEmpty(this.apiName)) {
            // 参数不正确，请求不了数据，展示空页面
            if (getView() != null) {
                getView().showEmptyView();
            }
        } else if (isCacheEnabled() && !TextUtils.isEmpty(originData)) {
            // 开启了缓存，并且有缓存数据时用缓存数据
            renderCachedData(originData);
        } else {
            // 未开启缓存或者没有缓存数据，去网络请求数据
            requestFirstPage(this.requestParams);
        }
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Builds the first page locally: the cached item becomes a single-feed component, and it is
     * appended to the items of the first object in the bundled content_feeds.json list. pageInfo
     * is not set here, so loadNextPage sends nothing after a cached render.
     */
    private void renderCachedData(String originData) {
        if (!TextUtils.isEmpty(originData)) {
            // cell 数据为 1条feed
            JSONObject itemFromCompoent = JSON.parseObject(originData);
            itemFromCompoent.put("componentName", "ihf_single_feed");
            itemFromCompoent.put("textExpand", "true");
            JSONArray pics = itemFromCompoent.getJSONArray("pics");
            // 只保留第一个图
            if(pics != null) {
                // Walks backwards so each removal leaves unvisited indices in place; with three
                // pictures it removes index 2, then 1, then strips anchors from index 0 and swaps
                // in the cached "imageUrl" when one is present.
                for (int j = pics.size() - 1; j >= 0; j--) {
                    if (j > 0) {
                        pics.remove(j);
                    } else {
                        pics.getJSONObject(j).remove("anchors");
                        // 更新首图的外链地址
                        String imageUrl = ParamCache.getInstance().get("imageUrl");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            pics.getJSONObject(j).put("image", imageUrl);
                        }
                    }
                }
            }

            // 外层仍旧用列表返回
            JSONArray feedsArray = JSON.parseArray(new String(AssetUtils.readAssetBytes(Globals.getApplication(), "content_feeds.json")));
            JSONArray items = feedsArray.getJSONObject(0).getJSONArray("items");
            items.add(itemFromCompoent);
            getView().renderFirstPage(JSON.parseArray(feedsArray.toString()));
        }
    }

    public void requestFirstPage(HashMap params) {
        // Uses the stored apiName but the params argument, not the stored requestParams.
        new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String data, boolean isPreCache) {
                if (getView() != null) {
                    try {
                        getView().hideErrorView();
                        JSONObject dataObject = JSONObject.parseObject(data);
                        pageInfo = dataObject.getJSONObject("page");
                        JSONArray data1 = dataObject.getJSONArray("data");
                        // A missing "data" array throws here and ends in the error view through
                        // the catch below.
                        if (data1.size() == 0) {
                            getView().showEmptyView();
                        } else {
                            getView().updateFirstPage(data1);
                            // A missing page object is treated like the last page, so load-more is
                            // closed.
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
            public void onFailure(BaseMtopRequest request, String error, boolean isPreCache) {
                if (getView() != null) {
                    getView().showErrorView();
                }
            }
        }, "contentFeeds").send(params, false);
    }

    public void loadNextPage() {
        // Does nothing when there is no page info or the last page was reached, so repeated calls
        // at the end send no request.
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // The page object is copied into a map and requestParams is applied last, so a key
            // present in both takes the original request value; for example page {"pageNo":2} with
            // params {"id":"x"} sends pageNo and id.
            HashMap<String, String> params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            params.putAll(requestParams);
            new MtopCallSender(apiName, new MtopResultCallback() {
                @Override
                public void onSuccess(BaseMtopRequest request, String data, boolean isPreCache) {
                    if (getView() != null) {
                        try {
                            JSONObject dataObject = JSONObject.parseObject(data);
                            pageInfo = dataObject.getJSONObject("page");
                            JSONArray data1 = dataObject.getJSONArray("data");
                            // Unlike the first page, an empty array here is passed on to
                            // renderNextPage rather than showing the empty view.
                            getView().renderNextPage(data1);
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
                public void onFailure(BaseMtopRequest request, String error, boolean isPreCache) {
                    if (getView() != null) {
                        // An empty error message shows the load-more error state, while any
                        // non-empty message closes load-more as if the list had ended.
                        if (TextUtils.isEmpty(error)) {
                            getView().showLoadMoreError();
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                    }
                }
            }, "contentFeeds").send(params, false);
        }
    }

    public interface ContentFeedsView extends BaseView2 {
        void renderFirstPage(JSONArray data);

        void updateFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);

        void showErrorView();

        void hideErrorView();

        void showLoadMoreError();

        void showEmptyView();

        void showLoadMoreEnd(boolean isLast);
    }
}
