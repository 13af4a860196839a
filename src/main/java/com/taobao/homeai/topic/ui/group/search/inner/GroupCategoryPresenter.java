/*
 * Loads a category list and a paged list of groups for a chosen category through network requests,
 * and passes results and loading states to a GroupCategoryView. init must run first, since it
 * stores the bizType, sceneType and groupIds that every request sends. loadGroupList rebuilds the
 * shared params map and stores the returned page object, and loadNextPage merges the two to fetch
 * the following page. A generation counter, raised by each loadGroupList, lets loadNextPage drop
 * responses meant for an earlier list, while the loadMoreEnabled flag keeps at most one next-page
 * request in flight.
 */
package com.taobao.homeai.topic.ui.group.search.inner;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class GroupCategoryPresenter extends BasePublishController<GroupCategoryPresenter.GroupCategoryView> {

    private String bizType;
    private String sceneType;
    private Context context;

    /**
     * Last "page" object from a response; null when the response had none, which loadNextPage
     * treats as no further pages.
     */
    private JSONObject pageInfo;
    /**
     * False only while a next-page request is outstanding; every callback path of that request
     * sets it back to true.
     */
    private boolean loadMoreEnabled = true;
    private String groupIds;
    /**
     * Raised on each loadGroupList; a next-page callback compares its captured value with this to
     * recognize a response for a list that has since been replaced.
     */
    private int listGeneration;

    public interface GroupCategoryView extends DataHandler {

        void renderCategoryList(JSONArray category);

        void renderGroupList(JSONArray groups);

        void renderGroupListNextPage(JSONArray groups);

        void initConfig(JSONArray pluginList);

        void showCategoryError();

        void showGroupListError();

        void showGroupListLoadMoreEnd(boolean isDataNone);

        void showGroupListLoadMoreError();

        void showGroupListEmptyView();

        void hideGroupListEmptyView();

        void hideGroupListErrorView();
    }

    /**
     * Base parameters of the current list, built by loadGroupList and reused by loadNextPage, so a
     * next page always asks for the category loaded last.
     */
    private HashMap params = new HashMap();

    /**
     * Only stores its arguments; the load methods read these fields, so calling them before init
     * puts null values into the request parameters.
     */
    public void init(Context context, String bizType, String sceneType, String groupIds) {
        this.bizType = bizType;
        this.sceneType = sceneType;
        this.context = context;
        this.groupIds = groupIds;

    }

    /**
     * The response's "data" array goes to renderCategoryList unchanged; a parse error and a failed
     * request both end in showCategoryError, and a null view drops the response.
     */
    public void loadCategories() {
        HashMap apiParams = new HashMap();
        apiParams.put("bizType", bizType);
        apiParams.put("sceneType", sceneType);
        apiParams.put("groupIds", groupIds);
        MtopRequester requestSender = new MtopRequester("2019120601", new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject json = JSONObject.parseObject(jsonString);
                    JSONArray data = json.getJSONArray("data");
                    getView().renderCategoryList(data);
                } catch (Exception e) {
                    getView().showCategoryError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                getView().showCategoryError();
            }
        }, "group_search_category");
        requestSender.sendWithStrategy(apiParams, NetStrategy.CACHE_NET, bizType);
    }

    public void loadGroupList(String categoryId, int index) {
        // Clearing first keeps no key from an earlier call; raising listGeneration here makes a
        // next-page request still pending for the previous category discard its response.
        params.clear();
        listGeneration++;
        params.put("bizType", bizType);
        params.put("sceneType", sceneType);
        params.put("groupIds", groupIds);
        params.put("categoryId", categoryId);
        params.put("categoryIndex", index);
        params.put("liquidName", "ihome_category_group_list");
        MtopRequester sender = new MtopRequester("ihome_category_group_list", new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideGroupListErrorView();
                    getView().hideGroupListEmptyView();
                    JSONObject json = JSONObject.parseObject(jsonString);
                    JSONArray data = json.getJSONArray("data");
                    pageInfo = json.getJSONObject("page");
                    // initConfig and renderGroupList run before the emptiness check, so an empty
                    // result is still rendered and then covered by the empty view.
                    getView().initConfig(json.getJSONArray("plugin"));
                    getView().renderGroupList(data);

                    // Empty means no entries, or a first entry whose "items" array is missing or
                    // empty, e.g. data [{"items":[]}]; a null "data" makes size() throw, which
                    // ends in showGroupListError. The early return skips the load-more footer.
                    if (data.size() == 0 || data.getJSONObject(0).getJSONArray("items") == null || data.getJSONObject(0).getJSONArray("items").size() == 0) {
                        getView().showGroupListEmptyView();
                        return;
                    }

                    // A missing page object counts the same as hasNextPage false: the footer shows
                    // the end state.
                    if (null == pageInfo || !pageInfo.getBooleanValue("hasNextPage")) {
                        getView().showGroupListLoadMoreEnd(true);
                    } else {
                        getView().showGroupListLoadMoreEnd(false);
                    }
                } catch (Exception e) {
                    getView().showGroupListError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String jsonString, boolean fromCache) {
                if (getView() == null) {
                    return;
                }
                getView().showGroupListError();
            }
        }, "group_search_category_grouplist");
        sender.sendWithFlag(params, false);
    }

    public void loadNextPage() {
        // A second call while a page is loading returns here, so repeated triggers send one
        // request.
        if (!loadMoreEnabled) {
            return;
        }
        loadMoreEnabled = false;
        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
            // The page object is copied into a fresh map and params is put over it, so on a key
            // found in both the list parameters win; e.g. page
            // {"hasNextPage":true,"sceneType":"a"} with params sceneType "b" sends "b".
            HashMap nextPageParam = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
            nextPageParam.putAll(params);
            // categoryIndex and groupIds go only with the first-page request; later pages send the
            // rest of params plus the page fields.
            nextPageParam.remove("categoryIndex");
            nextPageParam.remove("groupIds");
            // Captured now so the callbacks can tell whether loadGroupList ran again before the
            // response arrived.
            final int generation = listGeneration;
            MtopRequester sender = new MtopRequester("ihome_category_group_list", new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest request, String jsonString, boolean fromCache) {
                    // The flag is reset even for a dropped response; otherwise paging would stay
                    // blocked for the new list.
                    if (getView() == null || generation != listGeneration) {
                        loadMoreEnabled = true;
                        return;
                    }
                    try {
                        JSONObject json = JSONObject.parseObject(jsonString);
                        // Overwriting pageInfo lets the following call continue from this page.
                        pageInfo = json.getJSONObject("page");

                        JSONArray data = json.getJSONArray("data");
                        getView().renderGroupListNextPage(data);
                        if (null == pageInfo || !pageInfo.getBooleanValue("hasNextPage")) {
                            loadMoreEnabled = true;
                            getView().showGroupListLoadMoreEnd(true);
                        } else {
                            loadMoreEnabled = true;
                            getView().showGroupListLoadMoreEnd(false);
                        }
                    } catch (Exception e) {
                        // A response that cannot be parsed shows the end footer rather than the
                        // load-more error used for a failed request.
                        loadMoreEnabled = true;
                        getView().showGroupListLoadMoreEnd(true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String jsonString, boolean fromCache) {
                    // Reset before the checks so a failure for a replaced list or a missing view
                    // never leaves paging blocked.
                    loadMoreEnabled = true;
                    if (getView() == null || generation != listGeneration) {
                        return;
                    }
                    getView().showGroupListLoadMoreError();
                }
            }, "group_search_category_grouplist");
            sender.sendWithFlag(nextPageParam, false);
        } else {
            // With no page object or no further page, nothing is sent and the flag is released at
            // once.
            loadMoreEnabled = true;
        }
    }
}
